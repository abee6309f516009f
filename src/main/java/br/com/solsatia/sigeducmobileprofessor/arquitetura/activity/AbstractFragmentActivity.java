/*
 * Base activity that collects user messages, shows them as a custom toast, runs a modal spinner
 * dialog and drives the options menu. Code adds errors, warnings, information or success texts to
 * the ListaMensagens field. mostrarMensagens then renders only the highest-priority type present
 * (error, then warning, information, success) and clears the list. The help item's visibility
 * follows the ajuda flag and its dialog uses helperAtual, both set by fragments. The menu also
 * holds an about dialog and an entry that exits or goes to login depending on loginFragment.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.objects.ListaMensagens;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.objects.Mensagem;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.objects.TipoMensagem;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.fragment.HelperDialogFragment;
import br.com.solsatia.sigeducmobileprofessor.fragment.LoginFragment;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoHelper;

import java.util.List;

public class AbstractFragmentActivity extends Activity {
  private int mTitleRes;

  /**
   * One Toast object reused by every mostrarMensagens call.
   */
  private Toast toast;
  /**
   * Null until setMensagens runs; AbstractFragment.onCreateView assigns a new list for every
   * screen, so the add, has and show methods need a screen to have been created first.
   */
  private ListaMensagens mensagens;

  protected ProgressDialog progressDialog;

  private Menu menu;
  private MenuItem menuAjuda;
  private boolean ajuda = false;

  private MenuItem menuLogin;
  /**
   * True while the login screen is current; it decides both the label of the logout item and what
   * selecting it does.
   */
  private boolean loginFragment = true;
  private TipoHelper helperAtual;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The orientation comes from the application object, as in GenericActivity.
    setRequestedOrientation(getSIGEducApplication().getOrientation());
    setTitleRes(mTitleRes);
    getActionBar().setDisplayHomeAsUpEnabled(false);
    getActionBar().setSubtitle(getString(R.string.subtitulo));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Kept in a field so fragments can change the icon's visibility later through getMenuAjuda
    // without waiting for the menu to be prepared again.
    menuAjuda = menu.findItem(R.id.btAjuda);
    menuAjuda.setVisible(ajuda); // mostra ou esconde icone de ajuda
    // Same flag as the btLogout branch: an exit label and finish() on the login screen, a logout
    // label and a switch to LoginFragment elsewhere.
    menu.findItem(R.id.btLogout).setTitle(loginFragment ? R.string.not_exit : R.string.not_logout);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.menu_opcoes, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.btAjuda: {
        HelperDialogFragment f = new HelperDialogFragment();
        // helperAtual is whatever showHelper last stored, and the help dialog opens for that type.
        f.setTipo(helperAtual);
        f.show(getFragmentManager(), HelperDialogFragment.NAME);
        return true;
      }
      case R.id.btSobre: {
        (new AlertDialog.Builder(this)
            .setTitle(R.string.sobre)
            .setMessage(Html.fromHtml(getString(R.string.sobre_msg)))
            .setPositiveButton(R.string.not_close,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                  }
                })).show();
        return true;
      }
      case R.id.btLogout: {
        if (loginFragment) {
          finish();
        }
        else {
          LoginFragment login = new LoginFragment();
          // The login screen receives a boolean telling whether a user is currently logged in.
          login.setObj((ValidatorUtil.isNotEmpty(getSIGEducApplication().getUsuarioLogado())));
          ((FragmentChangeActivity) this).switchContent(login);
        }
        return true;
      }

      case android.R.id.home:
        // Returning false leaves the home/up press to other handlers.
        return false;
      default:
        return super.onOptionsItemSelected(item);
    }
  }


  public void confirmaSaida() {
    new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setMessage(R.string.not_exit_question)
        .setPositiveButton(R.string.not_yes, new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which) {
            // Ends the whole process instead of finishing only this activity.
            System.exit(0);
          }
        })
        .setNegativeButton(R.string.not_no, null)
        .show();
  }

  public void setLoginFragment(boolean loginFragment) {
    this.loginFragment = loginFragment;
  }


  public void setTitleRes(int mTitleRes) {
    this.mTitleRes = mTitleRes;
  }

  public ListaMensagens getMensagens() {
    return mensagens;
  }

  public void limparMensagens() {
    this.mensagens.clear();
  }

  public void setMensagens(ListaMensagens mensagens) {
    this.mensagens = mensagens;
  }

  public void adicionarErro(String erro) {
    mensagens.adicionarErro(erro);
  }

  public void adicionarErro(int erro) {
    mensagens.adicionarErro(getString(erro));
  }

  public void adicionarWarning(int warning) {
    mensagens.adicionarWarning(getString(warning));
  }

  public void adicionarWarning(String warning) {
    mensagens.adicionarWarning(warning);
  }

  public void adicionarInformacao(String info) {
    mensagens.adicionarInformacao(info);
  }

  public void adicionarSucesso(String success) {
    mensagens.adicionarSucesso(success);
  }

  /**
   * Each adicionarEMostrar... variant adds one message and shows the list right away, which also
   * empties it.
   */
  public void adicionarEMostrarErro(String erro) {
    adicionarErro(erro);
    mostrarMensagens();
  }

  public void adicionarEMostrarErro(int erro) {
    adicionarErro(erro);
    mostrarMensagens();
  }

  public void adicionarEMostrarWarning(int warning) {
    adicionarWarning(warning);
    mostrarMensagens();
  }

  public void adicionarEMostrarWarning(String warning) {
    adicionarWarning(warning);
    mostrarMensagens();
  }

  public void adicionarEMostrarInformacao(String info) {
    adicionarInformacao(info);
    mostrarMensagens();
  }

  public void adicionarEMostrarSucesso(String success) {
    adicionarSucesso(success);
    mostrarMensagens();
  }

  public void adicionarMensagem(Mensagem mensagem) {
    mensagens.adicionarMensagem(mensagem);
  }

  public void adicionarMensagens(List<Mensagem> mensagens) {
    this.mensagens.adicionarMensagens(mensagens);
  }

  /**
   * Retorna <code>true</code> se houver erros ou <code>false</code> em caso
   * contrário.
   *
   */
  public boolean hasErros() {
    return mensagens.hasErros();
  }

  /**
   * Retorna <code>true</code> se houver warnings ou <code>false</code> em caso
   * contrário.
   *
   */
  public boolean hasWarnings() {
    return mensagens.hasWarnings();
  }

  /**
   * Retorna <code>true</code> se houver informações ou <code>false</code> em
   * caso contrário.
   *
   */
  public boolean hasInformacoes() {
    return mensagens.hasInformacoes();
  }

  /**
   * Retorna <code>true</code> se houver sucessos ou <code>false</code> em caso
   * contrário.
   *
   */
  public boolean hasSucessos() {
    return mensagens.hasSucessos();
  }

  /**
   * Mostra as mensagens
   */
  public void mostrarMensagens() {
    mostrarMensagens(Toast.LENGTH_LONG);
  }

  /**
   * Show Messages
   */
  private void mostrarMensagens(int toastTime) {
    // When no message is present, montarLayout returns null and nothing is shown or changed.
    LayoutInflater inflater = getLayoutInflater();
    View layout = montarLayout(inflater);
    if (layout != null) {
      if (toast != null) {
        // The previous toast's view is hidden before the same Toast gets the new layout, so an old
        // message does not stay visible next to the new one.
        toast.getView().setVisibility(View.GONE);
      }
      else {
        toast = new Toast(this);
      }
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
      toast.setDuration(toastTime);
      toast.setView(layout);
      toast.show();
    }
  }

  private View montarLayout(LayoutInflater inflater) {
    View layout = null;
    // Types are checked in priority order and only the first one present is shown before the list
    // is cleared, so with an error and a warning queued only the error text reaches this toast.
    if (mensagens.isErrorPresent()) {
      layout = inflater.inflate(R.layout.mensagem,
          findViewById(R.id.toast_layout_root));
      ImageView image = layout.findViewById(R.id.image);
      image.setImageResource(R.drawable.error);
      TextView text = layout.findViewById(R.id.text);
      text.setText(getMensagensString(TipoMensagem.ERRO));
      mensagens.clear();
    }
    else if (mensagens.isWarningPresent()) {
      layout = inflater.inflate(R.layout.mensagem,
          findViewById(R.id.toast_layout_root));
      ImageView image = layout.findViewById(R.id.image);
      image.setImageResource(R.drawable.warning);
      TextView text = layout.findViewById(R.id.text);
      text.setText(getMensagensString(TipoMensagem.WARNING));
      mensagens.clear();
    }
    else if (mensagens.isInformationPresent()) {
      layout = inflater.inflate(R.layout.mensagem,
          findViewById(R.id.toast_layout_root));
      ImageView image = layout.findViewById(R.id.image);
      image.setImageResource(R.drawable.info);
      TextView text = layout.findViewById(R.id.text);
      text.setText(getMensagensString(TipoMensagem.INFORMATION));
      mensagens.clear();
    }
    else if (mensagens.isSuccessPresent()) {
      layout = inflater.inflate(R.layout.mensagem,
          findViewById(R.id.toast_layout_root));
      ImageView image = layout.findViewById(R.id.image);
      image.setImageResource(R.drawable.success);
      TextView text = layout.findViewById(R.id.text);
      text.setText(getMensagensString(TipoMensagem.SUCCESS));
      mensagens.clear();
    }
    return layout;
  }

  /**
   * Joins the messages of one type with line breaks using each Mensagem's string form, e.g. two
   * errors "A" and "B" become "A\nB"; a type with no messages yields an empty string.
   */
  private String getMensagensString(TipoMensagem tipoMensagem) {
    StringBuilder builder = new StringBuilder();
    List<Mensagem> mensagens = this.mensagens.getMensagens(tipoMensagem);
    for (Mensagem mensagem : mensagens) {
      if (builder.length() > 0) {
        builder.append("\n");
      }
      builder.append(mensagem);
    }
    return builder.toString();
  }

  public ProgressDialog getProgressDialog() {
    return progressDialog;
  }

  public void showDialog(int text, boolean cancelable) {
    // Passes an empty title; the title argument is not used by the three-argument showDialog.
    showDialog("", getString(text), cancelable);
  }

  public void showDialog(String title, String text, boolean cancelable) {
    // Each call creates a new dialog and overwrites the field, so hideDialog dismisses only the
    // one shown most recently.
    progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage(text);
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(cancelable);
    // Touches outside never close it; only the back key can, and only when cancelable is true.
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.show();
  }

  public void hideDialog() {
    // Does nothing when no dialog was ever shown.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  public GenericApplicationSIGEduc getSIGEducApplication() {
    return (GenericApplicationSIGEduc) getApplication();
  }

  public MenuItem getMenuLogin() {
    return menuLogin;
  }

  public void setMenuLogin(MenuItem menuLogin) {
    this.menuLogin = menuLogin;
  }

  public TipoHelper getHelperAtual() {
    return helperAtual;
  }

  public void setHelperAtual(TipoHelper helperAtual) {
    this.helperAtual = helperAtual;
  }

  public MenuItem getMenuAjuda() {
    return menuAjuda;
  }

  public boolean isAjuda() {
    return ajuda;
  }

  public void setAjuda(boolean ajuda) {
    this.ajuda = ajuda;
  }
}
