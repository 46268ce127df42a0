/*
 * Tests the account encryptor end to end: one test drives the window that main opens, and the
 * other calls Encrypt directly. The window test fills the text fields and clicks the button. It
 * then checks the status label and decrypts the written files with the private key stored in the
 * key file. Both tests write only inside a TemporaryFolder.
 */
package jp.ac.calneria.sel.ccmencriptor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void encryptsTypedAccountFromWindow() throws Exception {
		Main.main(new String[0]);
		Gui gui = null;
		// main returns after setVisible, so the window already exists here; if several visible Gui
		// frames are found, the last one is used.
		for(Frame f : Frame.getFrames()){
			if(f instanceof Gui && f.isVisible()){
				gui = (Gui)f;
			}
		}
		try{
			List<Component> parts = new ArrayList<>();
			collect(gui.getContentPane(), parts);
			List<JTextField> fields = new ArrayList<>();
			JButton button = null;
			JLabel status = null;
			// collect walks components depth-first in container order; button and status keep the
			// last match, so the window must have one button and one label.
			for(Component part : parts){
				if(part instanceof JTextField){
					fields.add((JTextField)part);
				}
				if(part instanceof JButton){
					button = (JButton)part;
				}
				if(part instanceof JLabel){
					status = (JLabel)part;
				}
			}
			File accountFile = new File(folder.getRoot(), "account.txt");
			File keyFile = new File(folder.getRoot(), "key.txt");
			// The four fields are taken in order as name, password, account file path and key file
			// path.
			fields.get(0).setText("山田taro");
			fields.get(1).setText("pass1234");
			fields.get(2).setText(accountFile.getPath());
			// Using one path for both outputs must fail with the write-error message and leave no
			// account file behind.
			fields.get(3).setText(accountFile.getPath());
			// invokeAndWait runs the click on the event thread and waits, so the label is already
			// updated when it is asserted.
			SwingUtilities.invokeAndWait(button::doClick);
			assertEquals("ファイル書き込みができません", status.getText());
			assertFalse(accountFile.exists());

			fields.get(3).setText(keyFile.getPath());
			SwingUtilities.invokeAndWait(button::doClick);
			assertEquals("暗号化成功", status.getText());
			// The key file's first line is the PKCS#8 private key as comma-separated bytes. Each
			// account line is one RSA ciphertext in the same form, with the name first and the
			// password second.
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(bytes(Files.readAllLines(keyFile.toPath()).get(0)))));
			List<String> lines = Files.readAllLines(accountFile.toPath());
			assertEquals("山田taro", new String(cipher.doFinal(bytes(lines.get(0)))));
			assertEquals("pass1234", new String(cipher.doFinal(bytes(lines.get(1)))));
		} finally {
			// Disposing in finally closes the window even when an assertion fails.
			gui.dispose();
		}
	}

	@Test
	public void encryptFailsWhenFileCannotBeWritten() throws Exception {
		KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Account account = new Account();
		account.name = "taro";
		account.pass = "pass";
		// The parent directory is never created, so neither file can be written and encrypt must
		// return false.
		String missing = new File(folder.getRoot(), "missing").getPath();
		assertFalse(new Encrypt().encrypt(keyPair.getPrivate(), keyPair.getPublic(), account,
				missing + "/account.txt", missing + "/key.txt"));
	}

	private static void collect(Container container, List<Component> parts) {
		for(Component part : container.getComponents()){
			parts.add(part);
			if(part instanceof Container){
				collect((Container)part, parts);
			}
		}
	}

	/**
	 * For example, "-12,5,127" becomes {-12, 5, 127}. An empty item or a value outside -128..127
	 * throws NumberFormatException.
	 */
	private static byte[] bytes(String line) {
		String[] values = line.split(",");
		byte[] result = new byte[values.length];
		for(int i = 0; i < values.length; i++){
			result[i] = Byte.parseByte(values[i]);
		}
		return result;
	}
}
