/*
 * Base for background imports that POST form-encoded parameters to a service method and parse the
 * JSON reply into T. A subclass fills values and method in configurarParametros. doInBackground
 * then shows a step message, runs importDTO and passes the outcome to criarObjeto. Tasks are
 * chained with comNext. onPostExecute starts the next task only when this one succeeded, the
 * activity holds no errors and nothing was cancelled; otherwise it hides the dialog and shows the
 * queued messages. The progress dialog and the cancelled flag are static, so the tasks of a chain
 * share one dialog and one cancel state.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.connectivity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ConnectionUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.JsonUtil;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.TurmaSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.DaoSession;
import br.com.solsatia.sigeducmobileprofessor.service.SIGEducServices;
import br.com.dranefen.sigeduc.dto.EscolaCalendarioLimitesDTO;
import br.com.dranefen.sigeduc.dto.ResultadoDTO;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public abstract class ImportTask<T> extends AsyncTask<Void, Object, Boolean> {

    public static final String UTF_8 = "UTF-8";
    public static final String ISO_8859_1 = "ISO-8859-1";
    public static final String METHOD_POST = "POST";
    /**
     * 60 seconds, applied only to establishing the connection, not to reading the reply.
     */
    public static final int TIMEOUT = 1000 * 60;
    protected ContentValues values;
    protected Context context;
    protected boolean hideProgress;
    protected String method;
    /**
     * Class ids to send. When it is left empty, configurarParametrosBasicos loads all of the
     * user's class ids.
     */
    protected Object[] turmasIds;
    private ImportTask next;
    /**
     * Shared by all tasks. The cancel button and both onCancelled overloads set it; a new dialog
     * from the constructor or the end of a chain resets it.
     */
    private static boolean cancelled;
    /**
     * One dialog for every task. hideProgress nulls it, so the next constructor builds a fresh
     * one.
     */
    private static ProgressDialog progress;
    private Class<T> clazz;
    private DaoSession daoSession;
    private T dto;
    /**
     * The dialog's cancel button calls cancel on the task whose getDefaultProgress built it. Later
     * tasks in the chain stop through the static cancelled flag instead.
     */
    private AsyncTask ownTask;
    private int style = ProgressDialog.STYLE_HORIZONTAL;

    /**
     * Builds a new dialog only when none exists or when this task imports
     * EscolaCalendarioLimitesDTO[], which also resets cancelled. Other tasks reuse the current
     * dialog. The dialog is attached to the application's activity, so that activity must already
     * be registered.
     */
    public ImportTask(Context context, Class clazz) {
        this.context = context;
        this.clazz = clazz;
        values = new ContentValues();
        daoSession = DAOFactory.getSession();

        if (progress == null || clazz == EscolaCalendarioLimitesDTO[].class) {
            cancelled = false;
            progress = getDefaultProgress();
            setProgressStyle(this.style);
        }
    }

    public ImportTask comNext(ImportTask next) {
        setNext(next);
        return this;
    }

    public T getDTO() {
        return dto;
    }

    /**
     * Uses the thread pool executor instead of AsyncTask's default serial one, so this task does
     * not queue behind unrelated AsyncTasks.
     */
    public void execute() {
        ownTask = super.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    public void execute(boolean hideProgress) {
        this.hideProgress = hideProgress;
        ownTask = super.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progress != null && !progress.isShowing() && !hideProgress) {
            progress.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The subclass must set method here. A switch on a null String throws.
        configurarParametros();
        switch (method) {
            case SIGEducServices.LOGIN:
                // Each step advances the 0–100 bar by 5 (10 for attendance data) and shows the
                // step's text.
                publishProgress(R.string.not_wait_loading, 5);
                break;
            case SIGEducServices.GET_ESCOLA_CALENDARIO_LIMITES:
                publishProgress(R.string.not_sync_import_escola_calendario, 5);
                break;
            case SIGEducServices.GET_TURMAS:
                publishProgress(R.string.not_sync_import_turmas, 5);
                break;
            case SIGEducServices.GET_CONTEUDOS:
                publishProgress(R.string.not_sync_import_conteudos, 5);
                break;
            case SIGEducServices.GET_ESTUDANTES:
                publishProgress(R.string.not_sync_import_estudantes, 5);
                break;
            case SIGEducServices.GET_COMPETENCIAS_HABILIDADES:
                publishProgress(R.string.not_sync_import_competencias, 5);
                break;
            case SIGEducServices.GET_FREQUENCIAS:
                publishProgress(R.string.not_sync_import_frequencias, 10);
                break;
            case SIGEducServices.SINCRONIZA_EVENTOS:
                publishProgress(R.string.not_sync_import_update_eventos, 5);
                break;
            default:
                publishProgress(R.string.not_sync_importing, 5);
                break;
        }
        boolean JSONImported = importDTO();
        // criarObjeto runs on the worker thread and is called on failure too, with false.
        criarObjeto(JSONImported);
        return JSONImported;
    }

    protected abstract void configurarParametros();

    protected abstract void criarObjeto(boolean JSONImported);

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // values[0] is a string resource id and values[1] is the increment, matching the
        // publishProgress calls above.
        setProgressMessage((Integer) values[0]);
        incrementProgressBy((Integer) values[1]);
    }

    @Override
    protected void onPostExecute(Boolean resultado) {
        super.onPostExecute(resultado);

        // Errors that importDTO queued on the activity decide whether the chain goes on, even when
        // resultado is true.
        boolean existeMensagens = getApplication().getActivity().hasErros();
        if (getNext() != null && resultado && !existeMensagens && !cancelled)
            getNext().execute();
        else {
            cancelled = false;
            hideProgress();
            getApplication().getActivity().mostrarMensagens();
            getApplication().getActivity().limparMensagens();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancelled = true;
        hideProgress();
        getApplication().getActivity().mostrarMensagens();
        getApplication().getActivity().limparMensagens();
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
        cancelled = true;
        hideProgress();
        getApplication().getActivity().mostrarMensagens();
        getApplication().getActivity().limparMensagens();
    }

    public ImportTask getNext() {
        return next;
    }

    public void setNext(ImportTask next) {
        this.next = next;
    }


    /**
     * Requires a logged-in user. Class ids are sent as one JSON array in "turmaIds".
     */
    protected void configurarParametrosBasicos() {
        values.put("idPessoa", String.valueOf(getApplication().getUsuarioLogado().getIdPessoa()));
        values.put("login", getApplication().getUsuarioLogado().getLogin());
        values.put("ano", GenericApplicationSIGEduc.ANO_SELECIONADO);
        values.put("hash", getApplication().getUsuarioLogado().getHash());
        if (ValidatorUtil.isEmpty(turmasIds))
            turmasIds = TurmaSIGDao.getAllIdTurma(getApplication().getUsuarioLogado(), false).toArray();
        values.put("turmaIds", JsonUtil.objectToJSON(turmasIds));
    }


    /**
     * Example: login "a b" and idPessoa "5" become login=a+b&idPessoa=5. Key order follows the
     * ContentValues key set, and a null value yields "key=".
     */
    public static String toParams(ContentValues params) throws UnsupportedEncodingException {
        boolean firstParam = true;

        StringBuilder paramString = new StringBuilder();
        for (String key : params.keySet()) {
            if (firstParam) {
                firstParam = false;
            } else {
                paramString.append("&");
            }

            paramString.append(URLEncoder.encode(key, UTF_8));
            paramString.append("=");
            paramString.append(params.get(key) == null ? "" : URLEncoder.encode(params.get(key).toString(), UTF_8));
        }

        return paramString.toString();
    }

    protected String getURL() {
        return getApplication().getURL() + method;
    }

    /**
     * Returns true only for HTTP 200 with the body parsed into dto. Any other code or exception
     * queues an error on the activity and returns false. A cancel before or during the request
     * also returns false, but without an error.
     */
    protected boolean importDTO() {
        if (cancelled)
            return false;
        HttpURLConnection connection = null;
        DataOutputStream wr = null;

        try {
            connection = (HttpURLConnection) new URL(getURL()).openConnection();
            connection.setRequestMethod(METHOD_POST);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            connection.setConnectTimeout(TIMEOUT);

            wr = new DataOutputStream(connection.getOutputStream());
            // getOutputStream already opens the connection, so the later connect() has no further
            // effect.
            wr.writeBytes(toParams(values));

            //Send request
            connection.connect();

            // Sends the body and blocks until the status arrives. A cancel that happens during
            // this wait is checked right after.
            int code = connection.getResponseCode();

            if (cancelled) {
                wr.flush();
                wr.close();
                return false;
            }

            if (code == HttpURLConnection.HTTP_OK) {
                //Get Response
                InputStream is = new BufferedInputStream(connection.getInputStream());
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, UTF_8));
                StringBuilder response = new StringBuilder();
                String line;
                // Lines are joined without their line breaks before the JSON is parsed.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }

                // The key joins the user id, "CHECKOUT" and the method: user 12 with method X
                // gives "12CHECKOUTX", stored as false after each successful fetch. With no user
                // the id part is empty.
                getApplication().saveInPreferences(((getApplication().getUsuarioLogado() != null ?
                        getApplication().getUsuarioLogado().getIdPessoa() : "") + "CHECKOUT") + method, false);

                // Parses the joined body into clazz. The result becomes available through getDTO.
                dto = JsonUtil.JSONToArray(response.toString(), clazz);
            } else if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                // The server's ResultadoDTO comes in the body (the error stream); with no body
                // the expired-session text stands in.
                ResultadoDTO resultadoDTO = JsonUtil.JSONToArray(ConnectionUtil.lerErro(connection),
                        ResultadoDTO.class);

                getApplication().getActivity()
                        .adicionarErro(resultadoDTO == null ?
                                getApplication().getString(R.string.erro_registro_expirado) :
                                resultadoDTO.getMensagem());
                // On 403 the stored hash is cleared and saved, so the session is not reused, and
                // false stops the chain. With no user (a login call) there is no hash to clear.
                if (getApplication().getUsuarioLogado() != null) {
                    getApplication().getUsuarioLogado().setHash(null);
                    getApplication().getUsuarioLogado().save();
                }
                return false;
            } else {
                // Other status codes queue an error and fail the import, as no data came.
                getApplication().getActivity().adicionarErro(R.string.erro_falha_servidor);
                return false;
            }

            wr.flush();
            wr.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            getApplication().getActivity().adicionarErro(R.string.erro_falha_servidor);
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The app's Application class must extend GenericApplicationSIGEduc, or this cast throws.
     */
    public GenericApplicationSIGEduc getApplication() {
        return ((GenericApplicationSIGEduc) getContext().getApplicationContext());
    }

    /**
     * Dismisses a showing dialog and assigns a newly built one in the new style. The previous
     * dialog object is no longer referenced.
     */
    public void setProgressStyle(int style) {
        hideProgress();
        this.style = style;
        restartProgress();
    }

    public void setProgressMessage(Integer mensagem) {
        if (progress != null && mensagem != null)
            progress.setMessage(getContext().getString(mensagem));
    }

    public void incrementProgressBy(Integer increment) {
        if (progress != null && increment != null)
            progress.incrementProgressBy(increment);
    }

    /**
     * Only the last task in a chain fills the bar and shows the success text. After 1.5 s it hides
     * the dialog and shows the messages, unless a next task was attached in the meantime. Earlier
     * tasks just advance the bar by the increment.
     */
    public void incrementProgressByOrHide(int increment) {
        if (getNext() == null) {
            if (progress != null) {
                progress.incrementProgressBy(100);
                progress.setMessage(getApplication().getActivity().getString(R.string.not_sync_import_success));
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getNext() == null) {
                        hideProgress();
                        getApplication().getActivity().mostrarMensagens();
                    }
                }
            }, 1500);
        } else
            incrementProgressBy(increment);
    }

    /**
     * Clears only a dialog that is showing. One that was built but not yet shown is kept and
     * reused.
     */
    public void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * A maximum of 100 makes the increments percentages, and a null number format hides the
     * "n/max" text. The horizontal style can be closed only with its cancel button; the spinner
     * style can be dismissed with back but has no button.
     */
    public ProgressDialog getDefaultProgress() {
        ProgressDialog progress = new ProgressDialog(getApplication().getActivity());
        progress.setProgressStyle(this.style);
        progress.setMessage(context.getString(R.string.not_synchronizing));
        progress.setProgressNumberFormat(null);
        progress.setMax(100);
        progress.setProgress(0);
        if (this.style == ProgressDialog.STYLE_HORIZONTAL) {
            progress.setCancelable(false);
            progress.setButton(ProgressDialog.BUTTON_NEGATIVE, context.getString(R.string.not_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ownTask.cancel(true);
                    cancelled = true;
                }
            });
        } else if (this.style == ProgressDialog.STYLE_SPINNER) {
            progress.setCancelable(true);
        }
        return progress;
    }

    public void restartProgress() {
        progress = getDefaultProgress();
    }

    /**
     * DAO session captured from DAOFactory when the task is constructed.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
