/*
 * Adapts a list of Tweet objects into rows showing the user name, the text, a shortened date and
 * an avatar. Each position's view is built once and kept in the cached array, so later calls
 * return the same view. Avatars load on the thread-pool executor through DownloadImageTask, and
 * the first loaded drawable is reused by rows built afterwards. updateTweets replaces the contents
 * and resets the cache. getBitmap is a separate synchronous download helper.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.objects.Tweet;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

public class TweetItemAdapter extends ArrayAdapter<Tweet>{

    private ArrayList<Tweet> tweets;
    private LayoutInflater mInflater;
    private Drawable imageProfile = null;
    /**
     * One slot per position, sized from the list when the adapter is constructed and again in
     * updateTweets.
     */
    private View[] cached;

    public TweetItemAdapter(Context context, int textViewResourceId, ArrayList<Tweet> objects) {
        super(context, textViewResourceId, objects);
        this.tweets = objects;
        this.cached = new View[tweets.size()];

        mInflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A row is built only when its slot is empty; convertView is never reused, because each
        // position keeps its own view.
        if(cached[position] == null){
            View v = mInflater.inflate(R.layout.list_item_tweets, parent, false);

            Tweet tweet = this.tweets.get(position);
            if (tweet != null) {
                TextView textUsuario = (TextView) v.findViewById(R.id.username);
                TextView textMensagem = (TextView) v.findViewById(R.id.message);
                TextView textData = (TextView) v.findViewById(R.id.message_date);
                textUsuario.setText(tweet.getUser().getName());
                textMensagem.setText(tweet.getText());

                Date dataTweet = tweet.getDate();
                // A tweet without a date shows an empty string instead of a formatted timestamp.
                String strData = dataTweet == null ? "" : Formatador.getInstance().formatarDataHoraShorten(dataTweet);
                textData.setText(strData);

                //Download imagem da URL
                if (tweet.getUser().getProfileImageUrl() != null) {
                    // imageProfile is shared by all rows: rows reached before a download has
                    // finished start one, later rows reuse the downloaded drawable.
                    if(imageProfile == null) {//Se não houver imagem em memória, faz o download
                        new DownloadImageTask((ImageView) v.findViewById(R.id.avatar))
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tweet.getUser().getProfileImageUrl());
                    }else{//Se houver, aproveita a imagem em memória e não faz novo download
                        ((ImageView) v.findViewById(R.id.avatar)).setImageDrawable(imageProfile);
                    }
                }
            }

            // The view is cached even when the tweet is null, so that position keeps an unfilled
            // layout.
            cached[position] = v;

        }

        return cached[position];
    }

    /**
     * Downloads and decodes one image URL off the main thread. Any exception is logged and
     * produces a null bitmap, which onPostExecute applies on the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openConnection().getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
            // Kept for the rows that come later.
            imageProfile = bmImage.getDrawable();
        }
    }

    /**
     * tweets is the same list given to the superclass, so clear() empties it and addAll refills
     * what the adapter shows. The cache is resized so every row is rebuilt.
     */
    public void updateTweets(final ArrayList<Tweet> novosTweets) {
        this.clear();
        this.tweets.addAll(novosTweets);
        this.cached = new View[novosTweets.size()];
        notifyDataSetChanged();
    }

    /**
     * Blocks while it opens the connection and decodes the stream, so it must run off the main
     * thread. Any exception returns null.
     */
    public Bitmap getBitmap(String src) {
        try {
            URL url = new URL(src);
            InputStream input = url.openConnection().getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(input);
            input.close();
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }
}
