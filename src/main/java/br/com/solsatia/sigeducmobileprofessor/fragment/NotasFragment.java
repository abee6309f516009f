/*
 * Grade entry screen for the class held in obj. It loads the class's enrollments and goes back
 * with an error if there are none. In portrait, a name list sits beside a ViewPager whose pages
 * come from NotasPagerAdapter. In landscape, a single list with NotasListAdapterLAND is shown
 * instead. Both paths start an action mode: its done button saves at once, and back asks whether
 * to save. salvar writes everything on a worker thread, records a NOTAS event, then removes the
 * pages, finishes the action mode and leaves the screen.
 */
package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.NomesListAdapter;
import br.com.solsatia.sigeducmobileprofessor.adapter.NotasListAdapterLAND;
import br.com.solsatia.sigeducmobileprofessor.adapter.NotasPagerAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.EventoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.MatriculaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.Nota;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoHelper;

import java.util.List;

public class NotasFragment extends AbstractFragment<Turma> {

    /**
     * Set only by iniciarPagerView, so it stays null in landscape. That is why every use checks it
     * for null.
     */
    private NotasPagerAdapter pageAdapter;
    private List<MatriculaComponente> matriculas;
    /**
     * Set by criarMenuOpcoes and cleared after a successful save.
     */
    private ActionMode mMode;
    /**
     * Four index constants, 0 to 3. The rows of cachedViews are created with four slots each.
     */
    public static final int NOMES = 0;
    public static final int NOTAS = 1;
    public static final int MEDIAS = 2;
    public static final int HOLDER = 3;
    /**
     * Static, so it is shared by every instance. It is reallocated only in portrait, with one row
     * per enrollment.
     */
    public static Object[][] cachedViews;
    /**
     * Keeps a second confirmation dialog from opening while one is already showing.
     */
    private boolean mostrandoDialogoVoltar = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        matriculas = MatriculaSIGDao.getMatriculasEstudantesNotas(obj);

        if (ValidatorUtil.isEmpty(matriculas)) {
            getFragmentActivity().adicionarEMostrarErro(R.string.erro_nenhuma_estudante_matriculado);
            getFragmentActivity().backFragment();
            // No view is returned, because the fragment has already asked to go back.
            return null;
        }
        if (getSIGEducApplication().isPortrait()) {
            return iniciar(inflater, container);
        } else {
            return iniciarLand(inflater, container);
        }
    }

    private View iniciar(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.notas_estudantes, container, false);
        cachedViews = new Object[matriculas.size()][4];

        if (view != null) {
            setTitleBar(view, R.string.lancarNotas, R.drawable.icon_lancar_notas);
            criarMenuOpcoes();
            iniciarPagerView(view);
            adicionarDadosExtrasTextoSimples(view, obj.getCodigo() + " - " + obj.getComponente());
            showHelper(TipoHelper.NOTAS);

            // onKey receives both the press and the release of the back key, so voltarClick runs
            // twice. The mostrandoDialogoVoltar flag keeps it to one dialog. Returning false lets
            // the key event go on to other handlers.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        voltarClick();
                    }
                    return false;
                }
            });
        }
        return view;
    }

    private View iniciarLand(LayoutInflater inflater, ViewGroup container) {
        // The EJA diary type uses its own landscape layout; every other type shares the portrait
        // layout file.
        View view = inflater.inflate(TipoDiario.getTipoDiarioById(obj.getTipoDiario()).isEja() ?
                R.layout.notas_estudantes_eja : R.layout.notas_estudantes, container, false);
        setTitleBar(view, R.string.lancarNotas, R.drawable.icon_lancar_notas);
        iniciarListView(view);
        criarMenuOpcoes();
        adicionarDadosExtrasTextoSimples(view, obj.getCodigo() + " - " + obj.getComponente());
        showHelper(TipoHelper.NOTAS);
        return view;
    }

    private void iniciarListView(View view) {

        ListView listNomes = view.findViewById(R.id.notas_listview_nomes);
        listNomes.setAdapter(new NotasListAdapterLAND(getActivity(), matriculas));

    }

    private void iniciarPagerView(View view) {

        ListView listNomes = view.findViewById(R.id.notas_listview_nomes);
        listNomes.setAdapter(new NomesListAdapter(getActivity(), matriculas));

        pageAdapter = new NotasPagerAdapter(
                getFragmentManager(),
                matriculas);
        ViewPager pager = view.findViewById(R.id.pagerNotasMedias);
        pager.setAdapter(pageAdapter);
    }

    private void criarMenuOpcoes() {
        ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.setTitle("Salvar Notas");
                getFragmentActivity().getMenuInflater().inflate(R.menu.menu, menu);
                getFragmentActivity().setActionModeAtivo(true);

                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False means the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.btVoltar) {
                    voltarClick();
                }

                // False means the item is not reported as handled.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        };

        // The handle is kept so that leaving or saving can finish the action mode.
        mMode = getFragmentActivity().startActionMode(mActionModeCallback);
        // The done button saves directly, without the confirmation dialog.
        getDoneButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                salvar();

            }
        });
    }

    @Override
    public void voltarClick() {
        if (!mostrandoDialogoVoltar) {
            mostrandoDialogoVoltar = true;
            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(R.string.not_save_question)
                    .setPositiveButton(R.string.not_yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    voltarClick(true);

                                }
                            })
                    .setNegativeButton(R.string.not_no,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    voltarClick(false);

                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Cancelling the dialog clears the flag. The yes and no buttons clear it
                        // in voltarClick(boolean).
                        public void onCancel(DialogInterface dialog) {
                            mostrandoDialogoVoltar = false;
                        }
                    }).show();

        }
    }

    private void voltarClick(boolean salvar) {
        mostrandoDialogoVoltar = false;
        if (salvar) {
            salvar();
        } else {
            // Removes the pages, leaves the screen, then marks the action mode inactive and
            // finishes it.
            removerFragmentosDesnecessarios(pageAdapter == null ? null : pageAdapter.getFragmentos());
            getFragmentActivity().backFragment();
            getFragmentActivity().setActionModeAtivo(false);
            mMode.finish();

        }
    }

    /**
     * Salvar notas e avaliacoes
     */
    public void salvar() {

        // The waiting dialog cannot be cancelled. It is hidden in the finally block, on the UI
        // thread.
        getFragmentActivity().showDialog("Aguarde", "Salvando notas...", false);
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                boolean salvo = false;
                try {

                    // Save order: each enrollment, then its grades, then each grade's assessment
                    // if it has one. The first exception stops the loop, and nothing here undoes
                    // the saves already done.
                    for (MatriculaComponente matriculaComponente : matriculas) {

                        matriculaComponente.save();

                        for (Nota nota : matriculaComponente.getNotas()) {
                            nota.save();

                            if (nota.getAvaliacao() != null)
                                nota.getAvaliacao().save();
                        }
                    }

                    // The NOTAS sync event for this class is recorded only after every record was
                    // saved.
                    EventoSIGDao.registrar("NOTAS", obj.getIdTurma(), null);
                    salvo = true;
                } catch (Exception e) {
                    // The error is shown through the UI thread because this code runs on the
                    // worker thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getFragmentActivity().adicionarEMostrarErro(R.string.erro_salvando_notas);
                        }
                    });
                } finally {
                    // A final copy is needed so that the Runnable below can read the outcome.
                    final boolean sucesso = salvo;
                    // Only on success is the action mode flagged inactive.
                    if (sucesso)
                        getFragmentActivity().setActionModeAtivo(false);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getFragmentActivity().hideDialog();
                            // After an error the screen stays as it was, pages and action mode
                            // and all, so that the grades can be saved again or left.
                            if (!sucesso)
                                return;
                            // The success path mirrors leaving without saving: remove the pages,
                            // finish the action mode, show the message, then go back.
                            removerFragmentosDesnecessarios(pageAdapter == null ? null : pageAdapter.getFragmentos());
                            mMode.finish();
                            mMode = null;
                            getFragmentActivity().adicionarEMostrarSucesso("Notas salvas com sucesso");
                            getFragmentActivity().backFragment();
                        }
                    });
                }
            }
        });

        th.start();
    }

}
