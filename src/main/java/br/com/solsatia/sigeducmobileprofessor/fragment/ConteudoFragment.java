package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.ConteudoListFragment;
import br.com.solsatia.sigeducmobileprofessor.adapter.ConteudoPageAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.dao.EventoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Conteudo;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoHelper;

import java.util.List;

public class ConteudoFragment extends AbstractFragment<Turma> {

	private ActionMode mMode;
	private ConteudoPageAdapter pageAdapter;
	/**
	 * Stops a second confirmation dialog from stacking when back is pressed repeatedly. It is
	 * cleared on either answer or on cancel.
	 */
	private boolean mostrandoDialogoVoltar = false;

	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.conteudo, container, false);

		setTitleBar(view, getString(R.string.lancarConteudo), R.drawable.icon_lancar_conteudo_peq);

		criarMenuOpcoes();
		iniciarPagerView(view);
		adicionarDadosExtrasTextoSimples(view, obj.getCodigo() + " - " + obj.getComponente());
		showHelper(TipoHelper.CONTEUDO);

		return view;
	}
	/**
	 * Inicalizar o view pager
	 * 
	 * @param view view pai deste Fragmento
	 */
	private void iniciarPagerView(View view) {
		// configurando pager
		pageAdapter = new ConteudoPageAdapter(getActivity(), getFragmentManager(), obj);
		ViewPager pager = view.findViewById(R.id.pagerConteudos);
		pager.setAdapter(pageAdapter);
	}

	/**
	 * Cria o menu contextual exibido no topo do nosso aplicativo
	 */
	private void criarMenuOpcoes() {
		// criando callback
		ActionMode.Callback callback = new ActionMode.Callback() {

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				// Setando titulo que ira aparecer
				mode.setTitle("Salvar Conte\u00fados");
				// Inflando o menu menu.xml criado
				MenuInflater inflater = getFragmentActivity().getMenuInflater();
				inflater.inflate(R.menu.menu, menu);
				// informando que houve click em actionMode
				getFragmentActivity().setActionModeAtivo(true);
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				switch (item.getItemId()) {
					case R.id.btVoltar:
						voltarClick();
						break;
				}
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}
		};

		// Kept so that leaving, whether by discarding or by saving, can finish the action mode.
		mMode = getFragmentActivity().startActionMode(callback);

		// obtendo referencia do botao e setar acao para o mesmo
		getDoneButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				salvar();
			}
		});
	}

	/**
	 * Sobrescreve o onBackPressed para perguntar se deseja cancelar salvar as alteracoes antes de voltar
	 */
	@Override
	public void voltarClick() {
		if (!mostrandoDialogoVoltar) {
			mostrandoDialogoVoltar = true;
			new AlertDialog.Builder(getActivity())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(R.string.not_save_question)
				.setPositiveButton(R.string.not_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive answer goes to saving. The negative answer discards the
						// changes and goes back.
						voltarClick(true);
					}
				})
				.setNegativeButton(R.string.not_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						voltarClick(false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mostrandoDialogoVoltar = false;
					}
				})
				.show();
		}
	}

	/**
	 * Remove todas as alteracoes nao salvas e volta ao fragmento anterior
	 * 
	 * @param salvar se deve salvar ou remover as alteracoes
	 */
	private void voltarClick(boolean salvar) {
		ConteudoListFragment[] fragmentos = pageAdapter.getFragmentos();

		mostrandoDialogoVoltar = false;

		if (salvar) {
			salvar();
		} else {
			// The inflated pages are removed on leaving: here when the changes are discarded, in
			// salvar once they are saved.
			removerFragmentosDesnecessarios(fragmentos);
			getFragmentActivity().backFragment();

			getFragmentActivity().setActionModeAtivo(false);
			mMode.finish();
		}
	}

	/**
	 * Salvar os dados
	 * 
	 */
	private void salvar() {
		// The dialog is not cancelable, so it stays up until the background work calls hideDialog.
		getFragmentActivity().showDialog("Aguarde", "Salvando conte\u00fado...", false);

		// Saving runs off the main thread; any UI work inside must go through runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				boolean salvo = false;
				try {

					// EJA diaries have 2 bimestres and the others have 4. getFragmentos() must
					// hold at least that many entries.
					Integer quantBimestres = TipoDiario.getTipoDiarioById(obj.getTipoDiario()).isEja() ? 2 : 4;

					for (int i = 0; i < quantBimestres; i++) {

						ConteudoListFragment cl = pageAdapter.getFragmentos()[i];

						// Pages that were never created are null and are skipped, so nothing is
						// saved for them.
						if (cl != null) {

							List<Conteudo> conteudos = cl.getConteudos();

							for (Conteudo conteudo : conteudos) {
								conteudo.save();
							}

							// One event is recorded per saved bimestre, with the bimestre number
							// passed as text.
							EventoSIGDao.registrar("CONTEUDO_MINISTRADO",
									obj.getIdTurma(), String.valueOf(cl.getBimestre()));
						}
					}
					salvo = true;

				} catch (Exception e) {
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							getFragmentActivity().adicionarEMostrarErro(R.string.erro_salvando_conteudos);
						}
					});

				}

				finally {

					// The finally block runs after either outcome and hides the dialog. Only on
					// success is the action mode closed, success shown and the fragment left;
					// after an error the screen stays as it was, to be saved again or left.
					final boolean sucesso = salvo;
					if (sucesso) getFragmentActivity().setActionModeAtivo(false);
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							getFragmentActivity().hideDialog();
							if (!sucesso) return;
							// Removendo layouts inflados
							removerFragmentosDesnecessarios(pageAdapter.getFragmentos());
							mMode.finish();
							// Cleared because this action mode has been finished and must not be
							// reused.
							mMode = null;
							getFragmentActivity().adicionarEMostrarSucesso("Conte\u00fado salvo com sucesso!");
							getFragmentActivity().backFragment();
						}
					});
				}
			}
		}).start();
	}
}
