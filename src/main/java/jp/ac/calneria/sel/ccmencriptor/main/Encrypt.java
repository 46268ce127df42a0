/*
 * Encrypts an account name and password with an RSA public key and saves the results, along with
 * the matching private key, as comma-separated signed byte values in two text files. The one
 * method does the encryption first, then refuses equal file names, then writes the account file
 * and finally the key file, returning false at the first failure.
 */
package jp.ac.calneria.sel.ccmencriptor.main;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 公開鍵を使用して暗号化を行うクラス
 *
 */
public class Encrypt {
	/**
	 * Accountを暗号化して書き込むメソッド
	 * @param privateKey
	 * @param publicKey
	 * @param account
	 * @param accountFile
	 * @param keyFile
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 * @throws NoSuchPaddingException 
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException 
	 */
	public boolean encrypt(PrivateKey privateKey, PublicKey publicKey, 
			Account account, String accountFile, String keyFile) 
			 throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, 
			 IllegalBlockSizeException, BadPaddingException{
		
		// The "RSA" transformation encrypts each value as a single block, so a name or password
		// whose bytes exceed the key's block size makes doFinal throw IllegalBlockSizeException
		// before any file is touched.
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		
		// getBytes uses the platform default charset, and each doFinal resets the cipher so it can
		// be reused for the password.
		byte[] name = cipher.doFinal(account.name.getBytes());
		byte[] pass = cipher.doFinal(account.pass.getBytes());
		
		//アカウントファイルとキーファイルが同じ場合は書き込まない
		if(accountFile.equals(keyFile)){
			return false;
		}
		
		try{
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(accountFile)));
			// Each byte is printed as a signed decimal followed by a comma, for example 0x9C then
			// 0x05 gives "-100,5,". The name goes on the first line and the password on the
			// second, with no final newline.
			for(int i = 0; i < name.length; i++){
				pw.print(name[i] + ",");
			}
			pw.println();
			for(int i = 0; i < pass.length; i++){
				pw.print(pass[i] + ",");
			}
			pw.flush();
			pw.close();
			// PrintWriter hides write errors, so checkError is the only sign that the flush or
			// close failed.
			if(pw.checkError()){
				return false;
			}
		} catch(IOException e){
			return false;
		}
		
		// If this second write fails, the account file already written is left in place.
		byte[] binary = privateKey.getEncoded();
		
		try{
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(keyFile)));
			for(int i = 0; i < binary.length; i++){
				pw.print(binary[i] + ",");
			}
			pw.flush();
			pw.close();
			if(pw.checkError()){
				return false;
			}
		} catch(IOException e){
			return false;
		}
		return true;
	}
}
