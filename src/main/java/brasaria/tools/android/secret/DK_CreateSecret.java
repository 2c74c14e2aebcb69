package brasaria.tools.android.secret;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import brasaria.tools.android.logs.Logs;

/**
 * DES (ECB, PKCS5 padding) with a key made from the first eight bytes of a string. The cipher
 * text travels as upper-case hex, so it can stand in a form body as it is.
 */
public class DK_CreateSecret {

	public static String EncryptByDESFromStringKey(String data, String key) {
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : out)
				hex.append(String.format("%02X", b));
			return hex.toString();
		} catch (Exception e) {
			Logs.i("info", "EncryptByDESFromStringKey e = " + e);
			return null;
		}
	}

	/** Returns null when the text is not hex, or not made with this key. */
	public static String DecryptByDESFromStringKey(String data, String key) {
		try {
			byte[] in = new byte[data.length() / 2];
			for (int i = 0; i < in.length; i++)
				in[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
		} catch (Exception e) {
			Logs.i("info", "DecryptByDESFromStringKey e = " + e);
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher;
	}
}
