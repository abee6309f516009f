/*
 * Downloads a picture over HTTPS and puts it into the given ImageView. doInBackground stores the
 * view and the decoded bitmap in fields that onPostExecute reads on the UI thread. After an
 * IOException or a non-200 response, the bitmap stays null and the view keeps its current image.
 */
package br.com.solsatia.sigeducmobileprofessor.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Loads an image into an ImageView. params[0] must be the ImageView and params[1] the address, read with
 * String.valueOf.
 */
public class FotoEstudanteTask extends AsyncTask<Object, Integer, Void>
{

	private Bitmap bitmap;
	private ImageView foto;

	@Override
	protected void onPreExecute()
	{
		foto = null;
		bitmap = null;
	}

	@Override
	protected Void doInBackground(Object... params)
	{
		foto = (ImageView) params[0];
		HttpsURLConnection connection = null;
		try
		{
			URL url = new URL(String.valueOf(params[1]));
			// The cast requires an https address, and the ClassCastException it otherwise throws
			// is not caught by the IOException handler.
			connection = (HttpsURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5000);
			connection.connect();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 1 decodes the image at full resolution, without downscaling.
				options.inSampleSize = 1;
				InputStream inputStream = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid)
	{
		if (bitmap != null)
		{
			foto.setImageBitmap(bitmap);
		}
		this.cancel(true);
	}
}
