package br.com.solsatia.sigeducmobileprofessor.arquitetura.http;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Baixa as imagens (fotos dos estudantes) por HTTP ou HTTPS, com a verificacao de certificados
 * da plataforma.
 */
public class SSLImageDownloader extends BaseImageDownloader {

    public SSLImageDownloader(Context context) {
        super(context);
    }
}
