package jp.ac.calneria.sel.ccmencriptor.main;

/**
 * アカウント名とパスワードを持つクラス
 *
 */
public class Account{
	/**
	 * アカウント名
	 */
	public String name;
	/**
	 * パスワード
	 */
	public String pass;
}
