package br.com.solsatia.sigeducmobileprofessor.arquitetura.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * Dados do aparelho enviados no registro de entrada, e o MD5 da senha.
 */
public class SIGUtil {

    public static String getModelo() {
        return Build.MODEL;
    }

    public static String getVersao() {
        return Build.VERSION.RELEASE;
    }

    public static String getIdDevice(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return o primeiro endereco IPv4 do aparelho que nao seja o de loopback, ou "" sem rede.
     */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface rede : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress endereco : Collections.list(rede.getInetAddresses())) {
                    if (!endereco.isLoopbackAddress() && endereco instanceof Inet4Address) {
                        return endereco.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return o MD5 do texto em 32 digitos hexadecimais minusculos.
     */
    public static String toMD5(String texto) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
