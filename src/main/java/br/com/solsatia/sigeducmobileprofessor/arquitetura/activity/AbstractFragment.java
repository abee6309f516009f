/*
 * Base for screens that are fragments hosted in a FragmentChangeActivity, which owns the message
 * list, progress dialog, help menu item and fragment stack these methods reach through
 * getFragmentActivity. onCreateView resets the host's messages and lets a subclass build its view
 * via loadView. It then closes any open progress dialog, hides the keyboard and marks the
 * application's last-operation time. Afterward onViewCreated syncs the help menu icon with the
 * host's ajuda flag. Subclasses call the other helpers for navigation, filling the title bar,
 * adding content to layoutContent and showing the first-time help dialog.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.objects.ListaMensagens;
import br.com.solsatia.sigeducmobileprofessor.fragment.HelperDialogFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoHelper;

public abstract class AbstractFragment<T> extends Fragment {
  /**
   * Payload set by whoever creates the fragment before it is shown; the host's logout action, for
   * example, passes a boolean to the login screen.
   */
  protected T obj;

  public T getObj() {
    return obj;
  }

  public void setObj(T obj) {
    this.obj = obj;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A fresh list is set before loadView so messages left from the previous screen are not shown
    // with this one, and so the host's adicionar... calls have a list to write into.
    getFragmentActivity().setMensagens(new ListaMensagens());
    super.onCreateView(inflater, container,savedInstanceState);
    View view = loadView(inflater, container, savedInstanceState);
    // Closes a progress dialog a caller may have opened before switching to this screen.
    getFragmentActivity().hideDialog();
    escondeOTeclado();
    getSIGEducApplication().atualizarDataUltimaOperacao();
    return view;
  }

  /**
   * Esconde o teclado.
   */
  public void escondeOTeclado() {
    InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    View focalLayout = getActivity().getCurrentFocus();
    if ((inputMgr != null) && (focalLayout != null)) {
      inputMgr.hideSoftInputFromWindow(focalLayout.getWindowToken(), 0);
    }
  }

  /**
   * The default builds no view; subclasses override this instead of onCreateView so the steps
   * around it in onCreateView still run.
   */
  public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The help item is only known after the host prepares its options menu, so it can still be
    // null when the first screen is created.
    if (getFragmentActivity().getMenuAjuda() != null) {
      if (getFragmentActivity().isAjuda()) {
        getFragmentActivity().getMenuAjuda().setVisible(true);
      }
      else {
        getFragmentActivity().getMenuAjuda().setVisible(false);
      }
    }
  }

  public FragmentChangeActivity getFragmentActivity() {
    // Unchecked cast: every host of these fragments is expected to be a FragmentChangeActivity.
    return (FragmentChangeActivity) getActivity();
  }

  /**
   * Funcao para setar os dados do Icone e texto do Titulo
   *
   * @param view  da tela base escolhida.
   * @param resId do texto do titulo.
   * @param icon  da tela.
   */
  public void setTitleBar(View view, int resId, int icon) {
    setTitleBar(view, getString(resId), icon);
  }

  public void setTitleBar(View view, String title, int icon) {
    // Either widget may be missing from the layout; each is set only when present.
    ImageView imageView = view.findViewById(R.id.iconTitle);
    if (imageView != null) {
      imageView.setImageDrawable(getActivity().getResources().getDrawable(icon));
    }

    TextView textView = view.findViewById(R.id.textTitle);
    if (textView != null) {
      textView.setText(title);
    }
  }

  /**
   * Método básico para se trocar o fragmento que é visualizado
   *
   * @param fragment Fragmento que será adicionado
   */
  public void switchContent(Fragment fragment) {
    switchContent(fragment, true);
  }

  public void switchContent(Fragment fragment, boolean forcarAdicionarFilaHistorico) {
    switchContent(fragment, forcarAdicionarFilaHistorico, true);
  }

  public void switchContent(Fragment fragment, boolean forcarAdicionarFilaHistorico, boolean addToBackStack) {
    // With no activity, or an activity of another type, the request is dropped without effect,
    // e.g. once the fragment is detached.
    if ( (getActivity() != null) && (getActivity() instanceof FragmentChangeActivity) ) {
      ((FragmentChangeActivity) getActivity()).switchContent(fragment, forcarAdicionarFilaHistorico, addToBackStack);
    }
  }

  /**
   * Método básico para se remover a chamada ao fragmento anterior.
   */
  public void removeBackRedirect() {
    getFragmentActivity().getmFragmentStack().pop();
  }

  public View adicionarDadosExtras(View view, int layoutId) {
    RelativeLayout layoutContent = view.findViewById(R.id.layoutContent);
    // The new content is added as the last child of layoutContent, so repeated calls stack further
    // children.
    View inflate = getActivity().getLayoutInflater().inflate(layoutId, null);
    layoutContent.addView(inflate);
    return inflate;
  }

  public void adicionarDadosExtrasTextoSimples(View view, String texto) {
    RelativeLayout layoutContent = view.findViewById(R.id.layoutContent);
    View inflate = getActivity().getLayoutInflater().inflate(R.layout.include_simple_text, null);
    TextView textView = inflate.findViewById(R.id.inc_simple_text);
    textView.setText(texto);
    layoutContent.addView(inflate);
  }

  public void showHelper(TipoHelper tipo) {
    // Setting these first makes the help menu item visible and points it at this helper even when
    // the dialog itself is not shown now.
    getFragmentActivity().setAjuda(true);
    getFragmentActivity().setHelperAtual(tipo);
    // The preference key joins the helper type's name with the logged-in person's id, so each user
    // has a separate switch per helper; it defaults to true, so the dialog appears until false is
    // stored under that key.
    boolean mostrarHelper = getSIGEducApplication()
        .loadFromPreferences(tipo.name()+ getSIGEducApplication().getUsuarioLogado().getIdPessoa(), true);
    if (mostrarHelper) {
      HelperDialogFragment f = new HelperDialogFragment();
      f.setTipo(tipo);
      f.show(getFragmentManager(), HelperDialogFragment.NAME);
    }
  }

  public View findViewById(int resourceId) {
    return getActivity().findViewById(resourceId);
  }

  public View getDoneButton() {
    // Looks up the platform's action-mode close button by name, treats it as a LinearLayout and
    // relabels its second child, if any, with the ActionBarSherlock "done" text.
    View view = findViewById(Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android"));
    LinearLayout ll = (LinearLayout) view;
    View v = ll.getChildAt(1);
    if (v != null) {
      TextView textView = (TextView) v;
      textView.setText(com.actionbarsherlock.R.string.abs__action_mode_done);
    }
    return view;
  }

  /**
   * Default back action; subclasses override it to react.
   */
  public void voltarClick() {
    // NAO FAZ NADA
  }

  public GenericApplicationSIGEduc getSIGEducApplication() {
    return ((AbstractFragmentActivity) getActivity()).getSIGEducApplication();
  }

  public void removerFragmentosDesnecessarios(Fragment... fragments) {
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        if (fragment != null) {
          // Each fragment is removed in its own committed transaction; a null array and null
          // entries are skipped.
          getFragmentManager().beginTransaction().remove(fragment).commit();
        }
      }
    }
  }
}
