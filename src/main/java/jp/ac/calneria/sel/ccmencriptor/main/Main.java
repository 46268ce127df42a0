/*
 * Makes a new RSA key pair on each launch and opens the アカウント暗号化 window, handing it both keys.
 */
package jp.ac.calneria.sel.ccmencriptor.main;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * 鍵ペアを作ってウィンドウを開くクラス
 *
 */
public class Main {
	public static void main(String[] args) throws NoSuchAlgorithmException {
		// Throws NoSuchAlgorithmException, which main passes on, if no provider supplies RSA.
		KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		new Gui("アカウント暗号化", keyPair.getPrivate(), keyPair.getPublic()).setVisible(true);
	}
}
