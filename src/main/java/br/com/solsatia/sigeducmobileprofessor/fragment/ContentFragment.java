package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.app.Fragment;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.SessionManager;

/**
 * Fragment que contem o WebView no qual irah carregar a URL solicitada
 *
 */
public class ContentFragment extends Fragment {

    private int mUrlRes = -1;
    private String mArgs;

    /**
     * Usa a URL do portal de educacao como padrao
     */
    public ContentFragment() {
        mUrlRes = R.string.url_portal_educacao;
    }

    /**
     * Carrega no WebView a URL do recurso configurado, seguida dos argumentos informados.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The resource id and the arguments survive recreation, so the same URL is loaded.
            mUrlRes = savedInstanceState.getInt("mUrlRes");
            mArgs = savedInstanceState.getString("mArgs");
        }
        View v = inflater.inflate(R.layout.content_frame, container, false);

        WebView webView = v.findViewById(R.id.webViewContent);
        // The arguments are appended to the resource text as they are, with no separator added; a
        // null mArgs appends nothing.
        SessionManager.loadWebViewURL(webView,
                getString(mUrlRes) + (mArgs != null ? mArgs : ""), getActivity());

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mUrlRes", mUrlRes);
        outState.putString("mArgs", mArgs);
    }

    /**
     * Takes effect only if called before onCreateView runs.
     */
    public void setUrlResArgs(int mUrlRes, String mArgs) {
        this.mUrlRes = mUrlRes;
        this.mArgs = mArgs;
    }

}
