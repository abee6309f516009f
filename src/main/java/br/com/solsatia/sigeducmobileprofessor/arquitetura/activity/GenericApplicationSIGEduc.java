/*
 * Application subclass that holds process-wide session state. On creation it opens the database
 * through DAOFactory, picks portrait or landscape from the physical screen diagonal, configures
 * the image loader and restores the logged-in user from SharedPreferences. The current user, the
 * selected institution and the institution list live in instance fields. The chosen school year,
 * package name and service base URL live in static fields that other code, such as ImportTask,
 * reads directly. The preferences file name and the URL depend on applicationType and hostSource,
 * and onCreate already reads preferences, so the type has to be set before super.onCreate runs;
 * while it is null, getTag falls through to the PRODAP file name.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.activity.FragmentChangeActivity;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.http.SSLImageDownloader;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.CalendarUtils;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.UsuarioSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Instituicao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Usuario;

import com.facebook.stetho.Stetho;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class GenericApplicationSIGEduc extends Application {
    /**
     * School year shared statically. Each loadUserFromPreferences call reloads it, defaulting to
     * the current year as text, and import tasks send it as the "ano" parameter.
     */
    public static String ANO_SELECIONADO;
    /**
     * Screen diagonal in inches. Below this value lockScreenOrientation picks portrait; at 6.00 or
     * above it picks landscape.
     */
    public static final double SCREEN_THRESHOLD = 6;
    public static String PACKAGE_NAME;
    /**
     * Service base URL. Only updateURL assigns it, so it stays null until that method has run
     * once.
     */
    public static String URL;
    /**
     * Refresh intervals in milliseconds: 60000 for non-production hosts and 300000 for production,
     * chosen by getUpdateTime.
     */
    public static final int UPDATE_TIME_DEV = 1000 * 60;   //1 min
    public static final int UPDATE_TIME = 1000 * 60 * 5; //5 min

    private ApplicationType applicationType;
    /**
     * Defaults to production, which also makes getHTTP choose the https resource and getUpdateTime
     * return the 5-minute interval.
     */
    private HostSource hostSource = HostSource.PROD;
    private Usuario usuarioLogado;
    private Instituicao instituicaoSelecionada;
    private List<Instituicao> instituicoes;
    /**
     * ActivityInfo orientation constant, computed once in onCreate by lockScreenOrientation. This
     * class only exposes it and never applies it to a window.
     */
    private int orientation;

    /**
     * Screen registered by the UI. ImportTask builds its dialog on it and queues and shows errors
     * through it, so it must be set before any import task is created or finishes.
     */
    private FragmentChangeActivity activity;

    @Override
    public void onCreate() {
        super.onCreate();

        // Ferramenta para debugar conteúdo do bando de dados, etc
        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                        .build());

        // The database must be ready before loadUserFromPreferences below, because that method
        // looks the user up through UsuarioSIGDao.
        DAOFactory.initialize(this);
        Log.d("SIGEducApplication", "Iniciando Aplicativo");
        Log.d("SIGEducApplication", "DB_Version: " + DAOFactory.getSQLiteDatabase().getVersion());

        lockScreenOrientation();

        // Sets a 2 MiB memory cache and a disk cache of up to 100 files. LIFO order serves the
        // newest requests first, and every image is downloaded through SSLImageDownloader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .diskCacheFileCount(100)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new SSLImageDownloader(this))
                .build();

        ImageLoader.getInstance().init(config); // Do it on Application start

        instituicoes = new ArrayList<>();
        // Placeholder institution with id 0 and the "select" label, so the selected institution is
        // not null before a user is restored.
        instituicaoSelecionada = new Instituicao(Long.valueOf(0), getString(R.string.instituicao_selecione));

        loadUserFromPreferences();
        PACKAGE_NAME = getApplicationContext().getPackageName();
    }

    public FragmentChangeActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentChangeActivity activity) {
        this.activity = activity;
    }

    /**
     * Restores the user lazily from preferences. It can still return null when no complete login
     * is stored.
     */
    public Usuario getUsuarioLogado() {
        if (usuarioLogado == null)
            loadUserFromPreferences();
        return usuarioLogado;
    }

    public abstract void obterDadosAtualizados();

    public void setUsuarioLogado(Usuario usuarioLogado) {
        setUsuarioLogado(usuarioLogado, true);
    }

    /**
     * With savePreferences true, it writes the id, login, hash and, in portal mode, the
     * institution id. A null user only clears the field and leaves the stored keys as they are.
     * loadUserFromPreferences passes false so it does not rewrite what it just read.
     */
    public void setUsuarioLogado(Usuario usuarioLogado, boolean savePreferences) {
        this.usuarioLogado = usuarioLogado;

        if (savePreferences && usuarioLogado != null) {
            SharedPreferences.Editor preferences = getSharedPreferences(getTag(), Context.MODE_PRIVATE).edit();
            preferences.putInt("ID_PESSOA", this.usuarioLogado.getIdPessoa());
            preferences.putString("LOGIN", this.usuarioLogado.getLogin());
            if (isPortal()) {
                // In portal mode the user must have an institution, because its Long id is unboxed
                // here.
                preferences.putInt("INSTITUICAO", this.usuarioLogado.getInstituicao().getIdInstituicao().intValue());
            }
            preferences.putString("HASH", this.usuarioLogado.getHash());
            preferences.apply();
        }
    }

    public Instituicao getInstituicaoSelecionada() {
        return instituicaoSelecionada;
    }

    public void setInstituicaoSelecionada(Instituicao instituicaoSelecionada) {
        this.instituicaoSelecionada = instituicaoSelecionada;
    }

    public List<Instituicao> getInstituicoes() {
        return instituicoes;
    }

    public void setInstituicoes(List<Instituicao> instituicoes) {
        this.instituicoes = instituicoes;
    }

    public void setApplicationType(ApplicationType applicationType) {
        this.applicationType = applicationType;
    }

    // No portal, usa a instituição do usuário logado quando a selecionada estiver vazia ou for diferente
    public String getURL() {
        // When the switch happens, updateURL rebuilds the static URL. Otherwise the value from the
        // last updateURL call is returned unchanged.
        if (isPortal() && ValidatorUtil.isNotEmpty(usuarioLogado) && ValidatorUtil.isNotEmpty(usuarioLogado.getIdInstituicao())
                && (ValidatorUtil.isEmpty(instituicaoSelecionada) || (ValidatorUtil.isNotEmpty(instituicaoSelecionada)
                && instituicaoSelecionada.getIdInstituicao() != usuarioLogado.getInstituicao().getIdInstituicao()))) {
            instituicaoSelecionada = usuarioLogado.getInstituicao();
            updateURL();
        }
        return URL;
    }

    public void updateURL() {
        // Non-portal builds use the host resource alone. Portal builds prefix the scheme and the
        // institution acronym, so instituicaoSelecionada must not be null there. The result is
        // scheme text, then the acronym, then the host text, joined with no separator.
        String base = !isPortal() ? "" : getHTTP() + instituicaoSelecionada.getSigla();
        switch (hostSource) {
            case LOCAL:
                base += getString(R.string.host_service_local);
                break;
            case TESTES:
                base += getString(R.string.host_service_testes);
                break;
            case PREPROD:
                base += getString(R.string.host_service_preproducao);
                break;
            case PROD:
                base += getString(R.string.host_service_producao);
                break;
        }
        URL = base;
    }


    /**
     * A user is restored only when the id, login and hash are all present. In that case it returns
     * true even if the DAO finds no match, which leaves usuarioLogado null. Otherwise it returns
     * false and leaves the field untouched. ANO_SELECIONADO is refreshed in every case.
     */
    public boolean loadUserFromPreferences() {
        int idUsuario = loadFromPreferences("ID_PESSOA", 0);
        // A missing institution reads as 0, and that 0 is passed as the institution id in the
        // lookup.
        int idInstituicao = loadFromPreferences("INSTITUICAO", 0);
        String login = loadFromPreferences("LOGIN", "");
        String hash = loadFromPreferences("HASH", "");
        ANO_SELECIONADO = loadFromPreferences("ANO_SELECIONADO", String.valueOf(CalendarUtils.getAnoAtual()));
        if (idUsuario != 0 && !ValidatorUtil.isEmpty(login) && !ValidatorUtil.isEmpty(hash)) {
            Usuario usuario = UsuarioSIGDao.findUsuarioByIdInstituicao(idUsuario, (long) idInstituicao, isPortal());
            if (ValidatorUtil.isNotEmpty(usuario) && ValidatorUtil.isNotEmpty(usuario.getIdInstituicao()))
                setInstituicaoSelecionada(usuario.getInstituicao());

            setUsuarioLogado(usuario, false);
            return true;
        }
        return false;
    }

    public void logoutUser() {
        // Requires a logged-in user, since getUsuarioLogado's result is dereferenced directly. The
        // open session record gets its exit time before the preferences are wiped.
        if (ValidatorUtil.isNotEmpty(getUsuarioLogado().getRegistroAtual())) {
            getUsuarioLogado().getRegistroAtual().setDataSaida(new Date().getTime());
            getUsuarioLogado().getRegistroAtual().update();
        }
        removeUserFromPreferences();
    }

    public void removeUserFromPreferences() {
        SharedPreferences.Editor preferences = getSharedPreferences(getTag(), Context.MODE_PRIVATE).edit();
        // clear() drops every key in this preferences file, including ANO_SELECIONADO and the
        // CHECKOUT flags that import tasks write, not only the login keys.
        preferences.clear();
        preferences.apply();
        usuarioLogado = null;
    }

    public void atualizarDataUltimaOperacao() {
        if (getUsuarioLogado() != null && getUsuarioLogado().getRegistroAtual() != null) {
            getUsuarioLogado().getRegistroAtual().setDataUltimaOperacao(new Date().getTime());
            getUsuarioLogado().getRegistroAtual().update();
        }
    }

    /**
     * Stores only Boolean, Integer, String and Float. Any other type, or null, ends in an apply
     * with no change.
     */
    public void saveInPreferences(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(getTag(), MODE_PRIVATE).edit();
        if (value instanceof Boolean)
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        else if (value instanceof Integer)
            editor.putInt(key, ((Integer) value).intValue());
        else if (value instanceof String)
            editor.putString(key, String.valueOf(value));
        else if (value instanceof Float)
            editor.putFloat(key, ((Float) value).floatValue());
        editor.apply();
    }

    public boolean loadFromPreferences(String key, boolean defValue) {
        return getSharedPreferences(getTag(), MODE_PRIVATE).getBoolean(key, defValue);
    }

    public int loadFromPreferences(String key, int defValue) {
        return getSharedPreferences(getTag(), MODE_PRIVATE).getInt(key, defValue);
    }

    public String loadFromPreferences(String key, String defValue) {
        return getSharedPreferences(getTag(), MODE_PRIVATE).getString(key, defValue);
    }

    public float loadFromPreferences(String key, float defValue) {
        return getSharedPreferences(getTag(), MODE_PRIVATE).getFloat(key, defValue);
    }

    /**
     * Returns an empty string if the package info cannot be read.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getHTTP() {
        return getString(isProdution() ? R.string.host_https : R.string.host_http);
    }

    /**
     * Each application type keeps its own preferences file, so switching type hides the other
     * type's stored session.
     */
    public String getTag() {
        if (isSEEC())
            return "minhasPreferencias";
        return isPortal() ? "portalsigeduc.minhasPreferencias" : "prodap.minhasPreferencias";
    }

    public boolean isPortal() {
        return applicationType == ApplicationType.PORTAL;
    }

    public boolean isProdap() {
        return applicationType == ApplicationType.PRODAP;
    }

    public boolean isSEEC() {
        return applicationType == ApplicationType.SEEC;
    }

    public boolean isProdution() {
        return this.hostSource.equals(HostSource.PROD);
    }


    /*
     * CONTROLE DE ORIENTAÇÃO DA TELA
     */
    private void lockScreenOrientation() {
        // Physical size is the pixel count divided by pixels per inch on each axis. Example:
        // 1080/420 ≈ 2.571 and 1920/420 ≈ 4.571 give a diagonal of ≈ 5.245, truncated to 5.24, so
        // portrait is chosen.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float widthDpi = dm.xdpi;
        float heightDpi = dm.ydpi;
        float widthInches = widthPixels / widthDpi;
        float heightInches = heightPixels / heightDpi;
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
        diagonalInches = Math.floor(diagonalInches * 100) / 100;

        orientation = (diagonalInches < SCREEN_THRESHOLD) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Log.d("GenericActivity", "screenInches: " + diagonalInches);
        Log.d("GenericActivity", "requestingOrientation: " + (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "PORTRAIT" : "LANDSCAPE"));
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isPortrait() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public boolean isLandscape() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public int getUpdateTime() {
        return isProdution() ? UPDATE_TIME : UPDATE_TIME_DEV;
    }

    /**
     * Deployment target. Each value selects one host string resource in updateURL.
     */
    public enum HostSource {LOCAL, TESTES, PREPROD, PROD}

    /**
     * Selects the preferences file in getTag and whether URLs carry the institution prefix.
     */
    public enum ApplicationType {SEEC, PORTAL, PRODAP}
}
