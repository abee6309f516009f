/*
 * Base for ActionBarSherlock activities. onCreate applies the application's orientation, load sets
 * the layout, and preencherRodape fills the footer with a single year or a year range.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.activity;

import android.os.Bundle;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.Calendar;

public abstract class GenericActivity<T> extends SherlockActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GenericApplicationSIGEduc app = ((GenericApplicationSIGEduc) getApplication());
    setRequestedOrientation(app.getOrientation());
  }

  /**
   * Sets the layout. Call it after super.onCreate, which already created the activity and applied
   * the orientation.
   */
  protected void load(Bundle savedInstanceState, int layout) {
    setContentView(layout);
  }

  public void preencherRodape() {
    TextView text = (TextView) findViewById(R.id.footerText);
    int anoAtual = Calendar.getInstance().get(Calendar.YEAR);
    int anoInicio = Integer.parseInt(getString(R.string.anoInicio));
    // When the current year equals the start year read from resources, only that year is shown;
    // otherwise the text is "start - current".
    String ano = String.valueOf(anoAtual == anoInicio ? anoInicio : anoInicio +" - "+anoAtual);
    text.setText(getResources().getString(R.string.footer, ano));
  }
}
