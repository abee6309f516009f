/*
 * Configures a WebView and loads a URL through an AsyncTask whose background step returns null at
 * once, so all the work runs in onPostExecute on the UI thread. It turns on JavaScript, DOM and
 * database storage, the app cache and geolocation, keeps them under the activity's cache
 * directory, and picks the cache mode from current connectivity. A WebViewClient and a
 * WebChromeClient then share the task's progress dialog to show and close a loading indicator.
 * Taps on the nearby-schools link are caught and sent to the school map, with or without the
 * device's coordinates, based on a saved preference or a confirmation dialog.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.solsatia.portalsigeduc.activity.R;

import java.net.CookieStore;
import java.util.List;

public class SessionManager {

	public static void loadWebViewURL(WebView webView, String url,
                                      Activity activity) {
        // Each call builds a new task, because an AsyncTask instance can be executed only once.
        WebViewTask task = new WebViewTask(activity, webView, url);
		task.execute();
	}

	private static class WebViewTask extends AsyncTask<Void, Void, List<CookieStore>> {
		private WebView webView;
        private String redirectUrl;
        private Activity currentActivity;
        private ProgressDialog progress;

		public WebViewTask(Activity currentActivity, WebView webView,
                           String redirectUrl) {
            this.currentActivity = currentActivity;
			this.webView = webView;
			this.redirectUrl = redirectUrl;
            // No call shows this dialog. Because it is not showing, the first onPageStarted
            // replaces it with a cancelable spinner.
            this.progress = new ProgressDialog(this.currentActivity);
            this.progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progress.setCancelable(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<CookieStore> cookies) {
			// onPostExecute runs on the UI thread, where WebView calls must be made. The cookies
			// argument is whatever doInBackground returned and is not read.
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            // One directory serves as the path for the app cache, the databases and the
            // geolocation data.
            final String databasePath = this.currentActivity.getCacheDir().getAbsolutePath();
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // The limit is 1024*1024*50 = 52,428,800 bytes (50 MiB). Past that,
            // onReachedMaxAppCacheSize grows the quota.
            webSettings.setAppCacheMaxSize(1024*1024*50);
            webSettings.setAppCachePath(databasePath);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setDatabasePath(databasePath);
            webSettings.setGeolocationDatabasePath(databasePath);
            webSettings.setGeolocationEnabled(true);

            // When online, pages load normally. When offline, cached copies are served even if
            // stale, and the network is used only when nothing is cached.
            if (ConnectionUtil.hasNetworkConnectivity(this.currentActivity)) {
            	webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
            } else {
            	webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            // Passing false clears only the in-memory cache and keeps disk files, so offline loads
            // still find cached pages.
            webView.clearCache(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebViewClient(new WebViewClient() {
				// onPageStarted sets this to PAGE_STARTED and a link override sets it to
				// PAGE_REDIRECTED. onPageFinished closes the dialog only in the first state.
				private int webViewPreviousState;
				private final int PAGE_STARTED    = 0x1;
				private final int PAGE_REDIRECTED = 0x2;
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					webViewPreviousState = PAGE_REDIRECTED;
					// Only URLs ending in the nearby-schools string are intercepted. Returning
					// true stops the WebView from loading them, and the map URL is loaded in their
					// place. Any other URL returns false, so the WebView loads it itself.
					if (url.endsWith(currentActivity.getString(R.string.gps_escolas_proximas))) {
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(currentActivity);
						boolean utilizarPosicaoAtual = prefs.getBoolean("utilizarPosicaoAtual",
								false);
						if (utilizarPosicaoAtual) {
							redirectUsandoPosicaoAtual();
						} else {
							verificarPosicao(prefs);
						}
						return true;
					} 
					return false;
				}
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					webViewPreviousState = PAGE_STARTED;
					// A new dialog is created only when none is showing, so overlapping page
					// starts do not stack dialogs. Cancelling it stops the current load.
					if (progress == null || !progress.isShowing()) {
						progress = ProgressDialog.show(view.getContext(), "Aguarde", "Carregando...", true, true, new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								webView.stopLoading();
							}
						});
					}
				}
				
				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					if (webViewPreviousState == PAGE_STARTED & progress != null) {
						// Nulling the field makes the next onPageStarted create a fresh dialog.
						progress.dismiss();
						progress = null;
					}
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Replaces the failed page in the same view with a short notice encoded as
					// ISO-8859-1.
					view.loadData("Falha na conex&atilde;o!", "text/html", "iso-8859-1");
				}
			});

            webView.setWebChromeClient(new WebChromeClient(){

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The dialog closes at 95% or more but the field stays set. Because
                    // onPageStarted checks isShowing, a later load still opens a new one.
                    if (progress != null && newProgress >= 95)
                        progress.dismiss();
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReachedMaxAppCacheSize(final long requiredStorage,
                        final long quota, WebStorage.QuotaUpdater quotaUpdater) {
                    // Doubles the size the cache asked for, for example 60 MB required gives a 120
                    // MB quota.
                    final long newQuota = requiredStorage * 2;
                    quotaUpdater.updateQuota(newQuota);
                }
            });
            
            webView.loadUrl(redirectUrl);
		}

		/**
		 * Asks whether to use the current position. Sim saves true, so later taps skip this
		 * dialog.
		 */
		private void verificarPosicao(final SharedPreferences prefs) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					currentActivity);
			builder.setTitle("Confirmação");
			builder.setMessage("Deseja usar sua posição atual?")
					.setCancelable(true)
					.setPositiveButton("Sim",
							new DialogInterface.OnClickListener() {

								public void onClick(
										DialogInterface dialog, int id) {
									SharedPreferences.Editor editor = prefs.edit();
									editor.putBoolean("utilizarPosicaoAtual", true);
									// commit writes the preference synchronously, so it is stored
									// before the redirect begins.
									editor.commit();
									redirectUsandoPosicaoAtual();
								}
							})
					.setNegativeButton("Não",
							new DialogInterface.OnClickListener() {
								// "Não" loads the map without coordinates. The preference stays
								// false, so the question is asked again on the next tap.
								public void onClick(
										DialogInterface dialog, int id) {
									webView.loadUrl(currentActivity.getString(R.string.url_mapa_escolas));
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}

		private void redirectUsandoPosicaoAtual() {
			// The suffix stays empty when GPS is unavailable or there is no fix, and the map then
			// loads without coordinates. With a fix it looks like
			// ?mobile=true&lat=-5.79&lon=-35.2.
			String url = "";
			if (ConnectionUtil.hasGPS(currentActivity, true)) {
				GPSUtil gps = new GPSUtil(currentActivity);
				if (gps.canGetLocation()) {
					url = "?mobile=true&lat=" + gps.getLatitude() + "&lon="
							+ gps.getLongitude();
				}
			}
			webView.loadUrl(currentActivity
					.getString(R.string.url_mapa_escolas) + url);
		}

		@Override
		protected List<CookieStore> doInBackground(Void... params) {
			return null;
		}

    }


}
