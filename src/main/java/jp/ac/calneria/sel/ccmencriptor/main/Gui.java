/*
 * Builds a fixed-size Swing window where the user types an account name, password and two file
 * names. One button passes them, with the key pair given to the constructor, to Encrypt on the
 * event thread, and a status label below reports the result.
 */
package jp.ac.calneria.sel.ccmencriptor.main;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class Gui extends JFrame{
	private static final long serialVersionUID = 1L;
	/**
	 * Both keys are captured by the button listener and reused for every click.
	 */
	public Gui(String title, PrivateKey privateKey, PublicKey publicKey){
		setTitle(title);
		setResizable(false);
		setBounds(100, 100, 450, 250);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		JPanel p = new JPanel();
		p.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		
		//GUIのオブジェクト
		JLabel account = new JLabel("アカウント名:");
		JLabel pass = new JLabel("パスワード:");
		JLabel accountFile = new JLabel("アカウントファイル名：");
		JLabel keyFile = new JLabel("キーファイル名：");
		
		// Starts with a full-width space rather than empty text, so the status row already has a
		// height before any result is shown.
		final JLabel label = new JLabel("　");
		final JTextField nameText = new JTextField(15);
		final JTextField accountFileText = new JTextField(15);
		final JTextField keyFileText = new JTextField(15);
		final JPasswordField passText = new JPasswordField(15);
		JButton generateButton = new JButton("暗号化ファイル生成");
		generateButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				Account account = new Account();
				account.name = nameText.getText();
				// getPassword returns a char array, which is turned into a String to fill Account.
				account.pass = new String(passText.getPassword());
				
				Encrypt enc = new Encrypt();
				label.setText("ファイル書き込みができません");
				try {
					// The fields are read at click time. A false result means the two file names
					// were equal or a write failed.
					if(enc.encrypt(privateKey, publicKey, account, accountFileText.getText(), keyFileText.getText())){
						label.setText("暗号化成功");
					} else {
						label.setText("ファイル書き込みができません");
					}
				} catch (InvalidKeyException e1) {
					// On any crypto exception nothing is written and the status label keeps the
					// failure text set above; a stack trace is printed.
					e1.printStackTrace();
				} catch (NoSuchAlgorithmException e1) {
					e1.printStackTrace();
				} catch (NoSuchPaddingException e1) {
					e1.printStackTrace();
				} catch (IllegalBlockSizeException e1) {
					e1.printStackTrace();
				} catch (BadPaddingException e1) {
					e1.printStackTrace();
				}
			}			
		});
		
		// One constraints object is reused for every add. GridBagLayout copies it on each add, so
		// changing gridx and gridy afterwards does not move earlier components. Labels sit in
		// column 0 and inputs in column 1 on rows 0 to 3, with the button and status label in
		// column 1 on rows 4 and 5.
		c.gridy = 0;
		c.gridx = 0;
		// weighty is never reset, so every row gets the same weight and extra height is shared
		// equally.
		c.weighty = 1.2;
		p.add(account, c);
		c.gridy = 0;
		c.gridx = 1;
		p.add(nameText, c);
		c.gridy = 1;
		c.gridx = 0;
		p.add(pass, c);
		c.gridy = 1;
		c.gridx = 1;
		p.add(passText, c);
		c.gridy = 2;
		c.gridx = 0;
		p.add(accountFile, c);
		c.gridy = 2;
		c.gridx = 1;
		p.add(accountFileText, c);
		c.gridy = 3;
		c.gridx = 0;
		p.add(keyFile, c);
		c.gridy = 3;
		c.gridx = 1;
		p.add(keyFileText, c);
		c.gridy = 4;
		c.gridx = 1;
		p.add(generateButton, c);
		c.gridy = 5;
		c.gridx = 1;
		p.add(label, c);
		
		// The whole grid panel goes in the center of the content pane, the only area used.
		Container contentPane = getContentPane();
		contentPane.add(p, BorderLayout.CENTER);
	}
}
