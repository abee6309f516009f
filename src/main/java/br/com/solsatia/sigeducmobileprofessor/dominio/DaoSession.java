/*
 * Gives access to one greenDAO data-access object per entity type, all sharing one Database. The
 * constructor takes a map of per-DAO configurations and clones each entry, so this session owns
 * its own copy. It sets up an identity scope of the requested type on every clone, builds each DAO
 * around its clone and this session, and registers the DAO under its entity class. clear() empties
 * all of those identity scopes, and the getters return the same DAO instances for the whole life
 * of the session.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each config here is this session's private clone, carrying table metadata and the identity
     * scope. The DAO built from it reads its scope from the same object, so clearing the scope
     * through the config also clears that DAO's cache.
     */
    private final DaoConfig aulaExtraDaoConfig;
    private final DaoConfig avaliacaoDaoConfig;
    private final DaoConfig calendarioEscolarDaoConfig;
    private final DaoConfig competenciasHabilidadesDaoConfig;
    private final DaoConfig conteudoDaoConfig;
    private final DaoConfig escolaDaoConfig;
    private final DaoConfig estudanteDaoConfig;
    private final DaoConfig eventoSincronizacaoDaoConfig;
    private final DaoConfig feriadoDaoConfig;
    private final DaoConfig frequenciaDaoConfig;
    private final DaoConfig horarioDaoConfig;
    private final DaoConfig instituicaoDaoConfig;
    private final DaoConfig interrupcaoEscolaDaoConfig;
    private final DaoConfig limiteLancamentoNotasDaoConfig;
    private final DaoConfig matriculaComponenteDaoConfig;
    private final DaoConfig notaDaoConfig;
    private final DaoConfig registroEntradaDaoConfig;
    private final DaoConfig turmaDaoConfig;
    private final DaoConfig usuarioDaoConfig;

    /**
     * Created once in the constructor and never reassigned; each DAO also holds a back-reference
     * to this session.
     */
    private final AulaExtraDao aulaExtraDao;
    private final AvaliacaoDao avaliacaoDao;
    private final CalendarioEscolarDao calendarioEscolarDao;
    private final CompetenciasHabilidadesDao competenciasHabilidadesDao;
    private final ConteudoDao conteudoDao;
    private final EscolaDao escolaDao;
    private final EstudanteDao estudanteDao;
    private final EventoSincronizacaoDao eventoSincronizacaoDao;
    private final FeriadoDao feriadoDao;
    private final FrequenciaDao frequenciaDao;
    private final HorarioDao horarioDao;
    private final InstituicaoDao instituicaoDao;
    private final InterrupcaoEscolaDao interrupcaoEscolaDao;
    private final LimiteLancamentoNotasDao limiteLancamentoNotasDao;
    private final MatriculaComponenteDao matriculaComponenteDao;
    private final NotaDao notaDao;
    private final RegistroEntradaDao registroEntradaDao;
    private final TurmaDao turmaDao;
    private final UsuarioDao usuarioDao;

    /**
     * daoConfigMap must hold an entry for each of the nineteen DAO classes used below; a missing
     * key makes get() return null and the following clone() throws NullPointerException, so no
     * session is built. The type argument picks the identity-scope kind for every DAO at once:
     * IdentityScopeType.None leaves each scope null, while Session gives each DAO a cache of
     * entities already loaded in this session.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db for its transaction helpers; the DAOs themselves reach the
        // database through their DaoConfig.
        super(db);

        // Cloning matters because the configs in the map can be shared by several sessions, and
        // calling initIdentityScope on a shared object would make them share one cache. The clone
        // keeps the table and column metadata but starts with no scope, and the next line gives it
        // one for this session only.
        aulaExtraDaoConfig = daoConfigMap.get(AulaExtraDao.class).clone();
        aulaExtraDaoConfig.initIdentityScope(type);

        avaliacaoDaoConfig = daoConfigMap.get(AvaliacaoDao.class).clone();
        avaliacaoDaoConfig.initIdentityScope(type);

        calendarioEscolarDaoConfig = daoConfigMap.get(CalendarioEscolarDao.class).clone();
        calendarioEscolarDaoConfig.initIdentityScope(type);

        competenciasHabilidadesDaoConfig = daoConfigMap.get(CompetenciasHabilidadesDao.class).clone();
        competenciasHabilidadesDaoConfig.initIdentityScope(type);

        conteudoDaoConfig = daoConfigMap.get(ConteudoDao.class).clone();
        conteudoDaoConfig.initIdentityScope(type);

        escolaDaoConfig = daoConfigMap.get(EscolaDao.class).clone();
        escolaDaoConfig.initIdentityScope(type);

        estudanteDaoConfig = daoConfigMap.get(EstudanteDao.class).clone();
        estudanteDaoConfig.initIdentityScope(type);

        eventoSincronizacaoDaoConfig = daoConfigMap.get(EventoSincronizacaoDao.class).clone();
        eventoSincronizacaoDaoConfig.initIdentityScope(type);

        feriadoDaoConfig = daoConfigMap.get(FeriadoDao.class).clone();
        feriadoDaoConfig.initIdentityScope(type);

        frequenciaDaoConfig = daoConfigMap.get(FrequenciaDao.class).clone();
        frequenciaDaoConfig.initIdentityScope(type);

        horarioDaoConfig = daoConfigMap.get(HorarioDao.class).clone();
        horarioDaoConfig.initIdentityScope(type);

        instituicaoDaoConfig = daoConfigMap.get(InstituicaoDao.class).clone();
        instituicaoDaoConfig.initIdentityScope(type);

        interrupcaoEscolaDaoConfig = daoConfigMap.get(InterrupcaoEscolaDao.class).clone();
        interrupcaoEscolaDaoConfig.initIdentityScope(type);

        limiteLancamentoNotasDaoConfig = daoConfigMap.get(LimiteLancamentoNotasDao.class).clone();
        limiteLancamentoNotasDaoConfig.initIdentityScope(type);

        matriculaComponenteDaoConfig = daoConfigMap.get(MatriculaComponenteDao.class).clone();
        matriculaComponenteDaoConfig.initIdentityScope(type);

        notaDaoConfig = daoConfigMap.get(NotaDao.class).clone();
        notaDaoConfig.initIdentityScope(type);

        registroEntradaDaoConfig = daoConfigMap.get(RegistroEntradaDao.class).clone();
        registroEntradaDaoConfig.initIdentityScope(type);

        turmaDaoConfig = daoConfigMap.get(TurmaDao.class).clone();
        turmaDaoConfig.initIdentityScope(type);

        usuarioDaoConfig = daoConfigMap.get(UsuarioDao.class).clone();
        usuarioDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, because greenDAO's AbstractDao
        // takes the identity scope from the config in its constructor; built earlier, a DAO would
        // run without the cache. Passing this lets each DAO attach the entities it loads or
        // inserts to this session.
        aulaExtraDao = new AulaExtraDao(aulaExtraDaoConfig, this);
        avaliacaoDao = new AvaliacaoDao(avaliacaoDaoConfig, this);
        calendarioEscolarDao = new CalendarioEscolarDao(calendarioEscolarDaoConfig, this);
        competenciasHabilidadesDao = new CompetenciasHabilidadesDao(competenciasHabilidadesDaoConfig, this);
        conteudoDao = new ConteudoDao(conteudoDaoConfig, this);
        escolaDao = new EscolaDao(escolaDaoConfig, this);
        estudanteDao = new EstudanteDao(estudanteDaoConfig, this);
        eventoSincronizacaoDao = new EventoSincronizacaoDao(eventoSincronizacaoDaoConfig, this);
        feriadoDao = new FeriadoDao(feriadoDaoConfig, this);
        frequenciaDao = new FrequenciaDao(frequenciaDaoConfig, this);
        horarioDao = new HorarioDao(horarioDaoConfig, this);
        instituicaoDao = new InstituicaoDao(instituicaoDaoConfig, this);
        interrupcaoEscolaDao = new InterrupcaoEscolaDao(interrupcaoEscolaDaoConfig, this);
        limiteLancamentoNotasDao = new LimiteLancamentoNotasDao(limiteLancamentoNotasDaoConfig, this);
        matriculaComponenteDao = new MatriculaComponenteDao(matriculaComponenteDaoConfig, this);
        notaDao = new NotaDao(notaDaoConfig, this);
        registroEntradaDao = new RegistroEntradaDao(registroEntradaDaoConfig, this);
        turmaDao = new TurmaDao(turmaDaoConfig, this);
        usuarioDao = new UsuarioDao(usuarioDaoConfig, this);

        // Registration maps each entity class to its DAO, so the session's class-keyed methods
        // (insert, insertOrReplace, load, delete and the like) can route an entity by its runtime
        // class. An entity class not registered here makes those methods throw a DaoException.
        registerDao(AulaExtra.class, aulaExtraDao);
        registerDao(Avaliacao.class, avaliacaoDao);
        registerDao(CalendarioEscolar.class, calendarioEscolarDao);
        registerDao(CompetenciasHabilidades.class, competenciasHabilidadesDao);
        registerDao(Conteudo.class, conteudoDao);
        registerDao(Escola.class, escolaDao);
        registerDao(Estudante.class, estudanteDao);
        registerDao(EventoSincronizacao.class, eventoSincronizacaoDao);
        registerDao(Feriado.class, feriadoDao);
        registerDao(Frequencia.class, frequenciaDao);
        registerDao(Horario.class, horarioDao);
        registerDao(Instituicao.class, instituicaoDao);
        registerDao(InterrupcaoEscola.class, interrupcaoEscolaDao);
        registerDao(LimiteLancamentoNotas.class, limiteLancamentoNotasDao);
        registerDao(MatriculaComponente.class, matriculaComponenteDao);
        registerDao(Nota.class, notaDao);
        registerDao(RegistroEntrada.class, registroEntradaDao);
        registerDao(Turma.class, turmaDao);
        registerDao(Usuario.class, usuarioDao);
    }
    
    /**
     * Drops the cached entities from all nineteen identity scopes without touching the database,
     * so later loads build objects from fresh rows. Objects handed out earlier stay valid in
     * memory, but a later load no longer returns those same instances. With IdentityScopeType.None
     * each config has no scope and each call does nothing.
     */
    public void clear() {
        aulaExtraDaoConfig.clearIdentityScope();
        avaliacaoDaoConfig.clearIdentityScope();
        calendarioEscolarDaoConfig.clearIdentityScope();
        competenciasHabilidadesDaoConfig.clearIdentityScope();
        conteudoDaoConfig.clearIdentityScope();
        escolaDaoConfig.clearIdentityScope();
        estudanteDaoConfig.clearIdentityScope();
        eventoSincronizacaoDaoConfig.clearIdentityScope();
        feriadoDaoConfig.clearIdentityScope();
        frequenciaDaoConfig.clearIdentityScope();
        horarioDaoConfig.clearIdentityScope();
        instituicaoDaoConfig.clearIdentityScope();
        interrupcaoEscolaDaoConfig.clearIdentityScope();
        limiteLancamentoNotasDaoConfig.clearIdentityScope();
        matriculaComponenteDaoConfig.clearIdentityScope();
        notaDaoConfig.clearIdentityScope();
        registroEntradaDaoConfig.clearIdentityScope();
        turmaDaoConfig.clearIdentityScope();
        usuarioDaoConfig.clearIdentityScope();
    }

    /**
     * Like every getter below, returns the DAO built in the constructor, so all callers of one
     * session share the instance and its identity scope.
     */
    public AulaExtraDao getAulaExtraDao() {
        return aulaExtraDao;
    }

    public AvaliacaoDao getAvaliacaoDao() {
        return avaliacaoDao;
    }

    public CalendarioEscolarDao getCalendarioEscolarDao() {
        return calendarioEscolarDao;
    }

    public CompetenciasHabilidadesDao getCompetenciasHabilidadesDao() {
        return competenciasHabilidadesDao;
    }

    public ConteudoDao getConteudoDao() {
        return conteudoDao;
    }

    public EscolaDao getEscolaDao() {
        return escolaDao;
    }

    public EstudanteDao getEstudanteDao() {
        return estudanteDao;
    }

    public EventoSincronizacaoDao getEventoSincronizacaoDao() {
        return eventoSincronizacaoDao;
    }

    public FeriadoDao getFeriadoDao() {
        return feriadoDao;
    }

    public FrequenciaDao getFrequenciaDao() {
        return frequenciaDao;
    }

    public HorarioDao getHorarioDao() {
        return horarioDao;
    }

    public InstituicaoDao getInstituicaoDao() {
        return instituicaoDao;
    }

    public InterrupcaoEscolaDao getInterrupcaoEscolaDao() {
        return interrupcaoEscolaDao;
    }

    public LimiteLancamentoNotasDao getLimiteLancamentoNotasDao() {
        return limiteLancamentoNotasDao;
    }

    public MatriculaComponenteDao getMatriculaComponenteDao() {
        return matriculaComponenteDao;
    }

    public NotaDao getNotaDao() {
        return notaDao;
    }

    public RegistroEntradaDao getRegistroEntradaDao() {
        return registroEntradaDao;
    }

    public TurmaDao getTurmaDao() {
        return turmaDao;
    }

    /**
     * Last getter; like the others it never creates a DAO, and its cache is also reset by clear().
     */
    public UsuarioDao getUsuarioDao() {
        return usuarioDao;
    }

}
