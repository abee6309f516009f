/*
 * Represents a class group (turma) stored through greenDAO and filled from a server TurmaDTO by
 * fromDTO. Its scalar fields are persistent columns, and the user, school, enrollment and content
 * relations are loaded lazily through a DaoSession attached with __setDaoSession. Until a session
 * is attached, delete, refresh, update and any lazy getter without a cached value throw
 * DaoException. The lazy getters cache their results and write the cache under the object's
 * monitor. Enums resolve the numeric shift and situation codes into objects and descriptions.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.solsatia.sigeducmobileprofessor.objects.SituacaoTurma;
import br.com.solsatia.sigeducmobileprofessor.objects.Turno;
import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.TurmaDTO;

import java.util.List;
import java.util.TimeZone;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Turma extends EntidadeSIGEduc{



    /**
     * Local key, used by the to-many queries below; fromDTO never sets it, so it stays under the
     * database's control.
     */
    private Long id;
    /**
     * Receives the DTO's id in fromDTO; kept separate from the local id above.
     */
    private Long idTurma;
    /** Usado para resolver o relacionamento TO-ONE. */
    private Long idUsuario;

    private Integer ano;
    private Integer tipoDiario;
    private Integer periodo;
    private String modulo;
    private String descricao;
    private Integer idTurno;
    private String codigo;
    private String componente;
    private Boolean agrupadora;
    private Long idEscola;
    private String serie;
    private String etapaEnsino;
    private String etapaEnsinoSigla;
    private Integer idSituacao;
    private Integer totalMatriculados;
    private Integer totalAulas;
    /**
     * Instant in epoch milliseconds; isAlocacaoExpirada reads it as a calendar day in GMT-3.
     */
    private Long fimAlocacao;

    /**
     * Key of the cached usuario; when it differs from idUsuario, getUsuario reloads.
     */
    private transient Long usuario__resolvedKey;
    private Usuario usuario;

    /**
     * Key of the cached escola; compared against idEscola in the same way.
     */
    private transient Long escola__resolvedKey;
    private Escola escola;

    /** Usado para resolver relacionamentos */
    private transient DaoSession daoSession;

    /** Usado em delete, refresh e update. */
    private transient TurmaDao myDao;

    /**
     * Null means not loaded yet; getMatriculaComponentes fills it on first access.
     */
    private List<MatriculaComponente> matriculaComponentes;
    private List<Conteudo> conteudos;

    public Turma() {
    }

    /**
     * Takes every persistent column in order; relations, caches and the session stay unset until
     * loaded or attached.
     */
    public Turma(Long id, Long idTurma, Long idUsuario, Integer ano, Integer tipoDiario, Integer periodo,
                 String modulo, String descricao, Integer idTurno, String codigo, String componente,
                 Boolean agrupadora, Long idEscola, String serie, String etapaEnsino, String etapaEnsinoSigla,
                 Integer idSituacao, Integer totalMatriculados, Integer totalAulas, Long fimAlocacao) {
        this.id = id;
        this.idTurma = idTurma;
        this.idUsuario = idUsuario;
        this.ano = ano;
        this.tipoDiario = tipoDiario;
        this.periodo = periodo;
        this.modulo = modulo;
        this.descricao = descricao;
        this.idTurno = idTurno;
        this.codigo = codigo;
        this.componente = componente;
        this.agrupadora = agrupadora;
        this.idEscola = idEscola;
        this.serie = serie;
        this.etapaEnsino = etapaEnsino;
        this.etapaEnsinoSigla = etapaEnsinoSigla;
        this.idSituacao = idSituacao;
        this.totalMatriculados = totalMatriculados;
        this.totalAulas = totalAulas;
        this.fimAlocacao = fimAlocacao;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Unboxes ano, so the field must be set before calling.
     */
    public int getAno() {
        return ano;
    }

    /**
     * Primitive overload; the Integer overload further down is the one that can store null.
     */
    public void setAno(int ano) {
        this.ano = ano;
    }

    public void setTipoDiario(Integer tipoDiario) {
        this.tipoDiario = tipoDiario;
    }

    public Integer getTipoDiario(){
        return this.tipoDiario;
    }

    public Integer getPeriodo() {
        return periodo;
    }

    public void setPeriodo(Integer periodo) {
        this.periodo = periodo;
    }

    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getComponente() {
        return componente;
    }

    public void setComponente(String componente) {
        this.componente = componente;
    }

    public Boolean isAgrupadora() {

        // String.valueOf(null) yields "null", which Boolean.valueOf parses as false, so an unset
        // flag reads as false instead of null.
        return Boolean.valueOf(String.valueOf(this.agrupadora));
    }

    public void setAgrupadora(Boolean agrupadora) {
        this.agrupadora = agrupadora;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getEtapaEnsino() {
        return etapaEnsino;
    }

    public void setEtapaEnsino(String etapaEnsino) {
        this.etapaEnsino = etapaEnsino;
    }

    public String getEtapaEnsinoSigla() {
        return etapaEnsinoSigla;
    }

    public void setEtapaEnsinoSigla(String etapaEnsinoSigla) {
        this.etapaEnsinoSigla = etapaEnsinoSigla;
    }

    public Integer getIdSituacao() {
        return idSituacao;
    }

    public void setIdSituacao(Integer idSituacao) {
        this.idSituacao = idSituacao;
    }

    public String getSituacao() {
        // Looks up the description for the stored situation code through SituacaoTurma.
        return SituacaoTurma.getDescricaoById(this.idSituacao);
    }
    public Integer getIdTurno() {
        return idTurno;
    }

    public void setIdTurno(int idTurno) {
        this.idTurno = idTurno;
    }

    public Turno getTurno() {
        // Guarded so an unset shift returns null instead of being passed to the lookup.
        if (idTurno == null)
            return null;
        return Turno.getTurnoById(this.idTurno);
    }

    public Integer getTotalMatriculados() {
        return totalMatriculados;
    }

    public void setTotalMatriculados(Integer totalMatriculados) {
        this.totalMatriculados = totalMatriculados;
    }

    public Integer getTotalAulas() {
        return totalAulas;
    }

    public void setTotalAulas(Integer totalAulas) {
        this.totalAulas = totalAulas;
    }

    public boolean isConsolidada() {
        // Requires idSituacao to be set, since intValue is called on it directly.
        return getIdSituacao().intValue() == SituacaoTurma.CONSOLIDADA.getId();
    }

    public Long getFimAlocacao() {
        return fimAlocacao;
    }

    public void setFimAlocacao(Long fimAlocacao) {
        this.fimAlocacao = fimAlocacao;
    }

    /**
     * A alocação expira no final do dia definido.
     */
    public boolean isAlocacaoExpirada() {
        // Current instant expressed in a fixed GMT-3 zone.
        DateTime agora = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT-3")));
        // The allocation end is converted to GMT-3 so its year, month and day are the ones for
        // that zone; for example, 01:00 UTC is 22:00 of the previous day in GMT-3, so the previous
        // day is used.
        DateTime fim = new DateTime(getFimAlocacao()).toDateTime(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT-3")));

        // Expired only once now is past 23:59:59 of that day, so the whole final day still counts
        // as allocated.
        return agora.isAfter(new DateTime(fim.getYear(), fim.getMonthOfYear(), fim.getDayOfMonth(), 23, 59, 59));
    }

    @Override
    public String toString() {
        // Short debug form with local id, code, component and enrollment count.
        return "[id: " + id + ", cod: " + codigo + ", nome: " + componente + ", qnt: " + totalMatriculados + "]";
    }

    public String getPeriodoDescricao() {
        return "";
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public void setAno(Integer ano) {
        this.ano = ano;
    }


    public void setIdTurno(Integer idTurno) {
        this.idTurno = idTurno;
    }

    public Boolean getAgrupadora() {
        return agrupadora;
    }

    public Long getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(Long idEscola) {
        this.idEscola = idEscola;
    }

    @Override
    public TurmaDTO toDTO() {
        return null;
    }

    @Override
    public void fromDTO(GenericDTO dto) {
        TurmaDTO turmaDto = (TurmaDTO) dto;
        // The server id goes into idTurma and the local id is left untouched, so refilling an
        // existing row keeps its primary key.
        setIdTurma(((long) turmaDto.getId()));
        setAno(turmaDto.getAno());
        setTipoDiario(turmaDto.getTipoDiario());
        setPeriodo(turmaDto.getPeriodo());
        setModulo(turmaDto.getModulo());
        setCodigo(turmaDto.getCodigo());
        // Copies the DTO's flag as is; isAgrupadora later maps a null here to false.
        setAgrupadora(turmaDto.isAgrupadora());
        setComponente(turmaDto.getComponente());
        setDescricao(turmaDto.getDescricao());
        setEtapaEnsino(turmaDto.getEtapaEnsino());
        setEtapaEnsinoSigla(turmaDto.getEtapaEnsinoSigla());
        setTotalMatriculados(turmaDto.getTotalMatriculados());
        setSerie(turmaDto.getSerie());
        setIdSituacao(turmaDto.getIdSituacao());
        setIdTurno(turmaDto.getIdTurno());
        setTotalAulas(turmaDto.getTotalAulas());
        // idUsuario and idEscola are not copied, so the relations keep whatever was set before.
        setFimAlocacao(turmaDto.getFimAlocacao());
    }

    /**
     * Limpa o cache de conteudos; a próxima chamada a getConteudos consulta o banco.
     */
    public synchronized void resetConteudos() {
        conteudos = null;
    }

    /**
    Convenience method to delete this object from DB.
     <p>
     A entidade deve estar ligada a uma DaoSession.
     */
    public void delete() {
        // A null myDao means __setDaoSession was never called or was given null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    Convenience method to re-fetch this object from DB. Os valores dos campos são sobrescritos.
     <p>
     A entidade deve estar ligada a uma DaoSession.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored row.
        myDao.refresh(this);
    }

    /**
     Convenience method to update this object in DB.
     <p>
     A entidade deve estar ligada a uma DaoSession.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Para @ToOne relacionamento:
     * carrega o usuário sob demanda, uma vez por chave.
     */
    public Usuario getUsuario() {
        // The key is read once, so the load and the cache both use the same value even if
        // idUsuario changes meanwhile.
        Long __key = this.idUsuario;
        // Loads only on first use or after idUsuario has changed; otherwise the cached user is
        // returned without a query.
        if (usuario__resolvedKey == null || !usuario__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UsuarioDao targetDao = daoSession.getUsuarioDao();
            Usuario usuarioNew = targetDao.load(__key);
            // Object and key are stored together under the lock so other threads see a matching
            // pair.
            synchronized (this) {
                usuario = usuarioNew;
            	usuario__resolvedKey = __key;
            }
        }
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        synchronized (this) {
            this.usuario = usuario;
            // The foreign key follows the object, and a null user clears it.
            idUsuario = usuario == null ? null : usuario.getId();
            // Marking the key as resolved makes the next getUsuario return this object without
            // querying.
            usuario__resolvedKey = idUsuario;
        }
    }



    /** Para @ToOne relacionamento:
     * carrega a escola sob demanda, uma vez por chave.
     */
    public Escola getEscola() {
        Long __key = this.idEscola;
        // Same check as getUsuario: a query happens only when idEscola differs from the last
        // resolved key.
        if (escola__resolvedKey == null || !escola__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EscolaDao targetDao = daoSession.getEscolaDao();
            Escola escolaNew = targetDao.load(__key);
            synchronized (this) {
                escola = escolaNew;
            	escola__resolvedKey = __key;
            }
        }
        return escola;
    }

    public void setEscola(Escola escola) {
        synchronized (this) {
            this.escola = escola;
            // Keeps idEscola in step with the object, so fromDTO's lack of a school id is made up
            // for here.
            idEscola = escola == null ? null : escola.getId();
            escola__resolvedKey = idEscola;
        }
    }

    /** To-many relacionamento, resolvido sob demanda (uma vez por entidade). */
    public List<MatriculaComponente> getMatriculaComponentes() {
        // The first check runs without the lock, so two threads may both query; the second check
        // below keeps only the first list stored.
        if (matriculaComponentes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MatriculaComponenteDao targetDao = daoSession.getMatriculaComponenteDao();
            // Query keyed by the local id, not idTurma.
            List<MatriculaComponente> matriculaComponentesNew = targetDao._queryTurma_MatriculaComponentes(id);
            synchronized (this) {
                // If another thread already stored a list, its list wins and this result is
                // discarded.
                if(matriculaComponentes == null) {
                    matriculaComponentes = matriculaComponentesNew;
                }
            }
        }
        return matriculaComponentes;
    }

    /** Limpa o cache de matriculaComponentes; a próxima chamada a getMatriculaComponentes consulta o banco. */
    public synchronized void resetMatriculaComponentes() {
        // Only the cache is cleared; rows in the database are not affected.
        matriculaComponentes = null;
    }

    /** To-many relacionamento, resolvido sob demanda (uma vez por entidade). */
    public List<Conteudo> getConteudos() {
        if (conteudos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConteudoDao targetDao = daoSession.getConteudoDao();
            // Contents are also fetched by the local id; resetConteudos forces the next call to
            // query again.
            List<Conteudo> conteudosNew = targetDao._queryTurma_Conteudos(id);
            synchronized (this) {
                // Same double check as for the enrollments, so the first stored list stays.
                if(conteudos == null) {
                    conteudos = conteudosNew;
                }
            }
        }
        return conteudos;
    }

    public Long getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(Long idTurma) {
        this.idTurma = idTurma;
    }

    /** Define a DaoSession atual da entidade. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Obtains the entity's own DAO from the session; passing null detaches both, so the
        // persistence calls throw again.
        myDao = daoSession != null ? daoSession.getTurmaDao() : null;
    }

}
