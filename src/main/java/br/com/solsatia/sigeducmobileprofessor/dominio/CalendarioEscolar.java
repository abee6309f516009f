/*
 * Holds a school calendar for one year, with vigente and ativo flags, inicioBim/fimBim pairs
 * numbered 1 to 4, and a link to an Escola. The Escola is loaded lazily through a DaoSession:
 * __setDaoSession attaches the entity, and getEscola loads the school by idEscola and caches it
 * under the key it used. delete, refresh and update forward to the CalendarioEscolarDao only while
 * the entity is attached. toDTO and fromDTO copy the fields to and from a CalendarioEscolarDTO and
 * map the DTO id onto idCalendario.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.dranefen.sigeduc.dto.CalendarioEscolarDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;

import org.greenrobot.greendao.DaoException;

public class CalendarioEscolar extends EntidadeSIGEduc {

    private Long id;
    private int ano;
    private boolean vigente;
    private boolean ativo;
    /**
     * These start and end fields are boxed Longs, but their getters return primitive long, so
     * reading one that was never set throws NullPointerException.
     */
    private Long inicioBim1;
    private Long fimBim1;
    private Long inicioBim2;
    private Long fimBim2;
    private Long inicioBim3;
    private Long fimBim3;
    private Long inicioBim4;
    private Long fimBim4;

    /** To-one relationship, resolved on first access. */
    private Long idEscola;
    private Escola escola;
    /**
     * Key that the cached escola was loaded for; when it differs from idEscola, the next getEscola
     * call reloads.
     */
    private transient Long escola__resolvedKey;

    /**
     * Identifier exchanged with the DTO, separate from the local id key.
     */
    private Long idCalendario;

    /** Used for active entity operations. */
    private transient CalendarioEscolarDao myDao;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CalendarioEscolar() {
    }

    /**
     * Leaves escola unresolved: only idEscola is stored, and getEscola loads the Escola on its
     * first call.
     */
    public CalendarioEscolar(Long id, Long idCalendario, Long idEscola, int ano, boolean vigente, boolean ativo,
                             Long inicioBim1, Long fimBim1, Long inicioBim2, Long fimBim2, Long inicioBim3, Long fimBim3,
                             Long inicioBim4, Long fimBim4) {
        this.id = id;
        this.idCalendario = idCalendario;
        this.idEscola = idEscola;
        this.ano = ano;
        this.vigente = vigente;
        this.ativo = ativo;
        this.inicioBim1 = inicioBim1;
        this.fimBim1 = fimBim1;
        this.inicioBim2 = inicioBim2;
        this.fimBim2 = fimBim2;
        this.inicioBim3 = inicioBim3;
        this.fimBim3 = fimBim3;
        this.inicioBim4 = inicioBim4;
        this.fimBim4 = fimBim4;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public boolean isVigente() {
        return vigente;
    }

    public void setVigente(boolean vigente) {
        this.vigente = vigente;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * Selects the start value for periods 1 to 4; any other number, such as 0 or 5, returns 0
     * rather than throwing.
     */
    public long getInicioBim(int unidade) {
        switch (unidade){
            case 1:
                return this.getInicioBim1();
            case 2:
                return this.getInicioBim2();
            case 3:
                return this.getInicioBim3();
            case 4:
                return this.getInicioBim4();
            default:
                return 0L;
        }
    }

    public long getInicioBim1() {
        return inicioBim1;
    }

    public void setInicioBim1(long inicioBim1) {
        this.inicioBim1 = inicioBim1;
    }

    public long getFimBim1() {
        return fimBim1;
    }

    public void setFimBim1(long fimBim1) {
        this.fimBim1 = fimBim1;
    }

    public long getInicioBim2() {
        return inicioBim2;
    }

    public void setInicioBim2(long inicioBim2) {
        this.inicioBim2 = inicioBim2;
    }

    public long getFimBim2() {
        return fimBim2;
    }

    public void setFimBim2(long fimBim2) {
        this.fimBim2 = fimBim2;
    }

    public long getInicioBim3() {
        return inicioBim3;
    }

    public void setInicioBim3(long inicioBim3) {
        this.inicioBim3 = inicioBim3;
    }

    public long getFimBim3() {
        return fimBim3;
    }

    public void setFimBim3(long fimBim3) {
        this.fimBim3 = fimBim3;
    }

    public long getInicioBim4() {
        return inicioBim4;
    }

    public void setInicioBim4(long inicioBim4) {
        this.inicioBim4 = inicioBim4;
    }

    public long getFimBim4() {
        return fimBim4;
    }

    public void setFimBim4(long fimBim4) {
        this.fimBim4 = fimBim4;
    }

    @Override
    public CalendarioEscolarDTO toDTO() {
        CalendarioEscolarDTO dto = new CalendarioEscolarDTO();

        // A null idCalendario is sent as 0, and a set one is narrowed to int.
        dto.setId(this.getIdCalendario() == null ? 0 : this.getIdCalendario().intValue());
        // Reading the school may load it through the session, so a detached calendar whose school
        // is not yet cached throws DaoException here; the DTO's idEscola comes from the Escola's
        // getIdEscola, not from this entity's idEscola field.
        dto.setIdEscola(ValidatorUtil.isNotEmpty(getEscola()) ? getEscola().getIdEscola().intValue() : null);
        dto.setAno(this.getAno());
        dto.setVigente(this.isVigente());
        dto.setAtivo(this.isAtivo());
        dto.setInicioBim1(this.getInicioBim1());
        dto.setFimBim1(this.getFimBim1());
        dto.setInicioBim2(this.getInicioBim2());
        dto.setFimBim2(this.getFimBim2());
        dto.setInicioBim3(this.getInicioBim3());
        dto.setFimBim3(this.getFimBim3());
        dto.setInicioBim4(this.getInicioBim4());
        dto.setFimBim4(this.getFimBim4());

        return dto;
    }

    @Override
    public void fromDTO(GenericDTO genericDTO) {
        CalendarioEscolarDTO dto = (CalendarioEscolarDTO) genericDTO;
        // The cast requires a CalendarioEscolarDTO; id, idEscola and escola are left unchanged, so
        // the school link survives an import from the DTO.
        this.setIdCalendario(Long.valueOf(dto.getId()));
        this.setAno(dto.getAno());
        this.setVigente(dto.getVigente());
        this.setAtivo(dto.getAtivo());
        this.setInicioBim1(dto.getInicioBim1());
        this.setFimBim1(dto.getFimBim1());
        this.setInicioBim2(dto.getInicioBim2());
        this.setFimBim2(dto.getFimBim2());
        this.setInicioBim3(dto.getInicioBim3());
        this.setFimBim3(dto.getFimBim3());
        this.setInicioBim4(dto.getInicioBim4());
        this.setFimBim4(dto.getFimBim4());
    }

    public Long getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(Long idEscola) {
        this.idEscola = idEscola;
    }

    /**
     * Returns the same value as isVigente; both getter forms exist side by side.
     */
    public boolean getVigente() {
        return vigente;
    }

    public boolean getAtivo() {
        return ativo;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only when __setDaoSession receives a non-null session, so an entity created
        // with new and never attached cannot be deleted this way.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void setInicioBim1(Long inicioBim1) {
        // These boxed-parameter setters accept null, unlike the long overloads above, and a Long
        // argument selects this overload.
        this.inicioBim1 = inicioBim1;
    }

    public void setFimBim1(Long fimBim1) {
        this.fimBim1 = fimBim1;
    }

    public void setInicioBim2(Long inicioBim2) {
        this.inicioBim2 = inicioBim2;
    }

    public void setFimBim2(Long fimBim2) {
        this.fimBim2 = fimBim2;
    }

    public void setInicioBim3(Long inicioBim3) {
        this.inicioBim3 = inicioBim3;
    }

    public void setFimBim3(Long fimBim3) {
        this.fimBim3 = fimBim3;
    }

    public void setInicioBim4(Long inicioBim4) {
        this.inicioBim4 = inicioBim4;
    }

    public void setFimBim4(Long fimBim4) {
        this.fimBim4 = fimBim4;
    }

    /** To-one relationship, resolved on first access. */
    public Escola getEscola() {
        Long __key = this.idEscola;
        // Reloads when nothing has been resolved yet or idEscola has changed since the last load;
        // for example, after school 3 is resolved, setIdEscola(5) makes the next call load key 5.
        if (escola__resolvedKey == null || !escola__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EscolaDao targetDao = daoSession.getEscolaDao();
            // The load runs outside the lock; only the assignment of the cached school together
            // with its key is synchronized.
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
            // For a non-null school, idEscola and the resolved key both take its local id, so
            // getEscola then returns it without a database load; passing null clears the link and
            // the key.
            idEscola = escola == null ? null : escola.getId();
            escola__resolvedKey = idEscola;
        }
    }

    public Long getIdCalendario() {
        return idCalendario;
    }

    public void setIdCalendario(Long idCalendario) {
        this.idCalendario = idCalendario;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, after which delete, refresh, update and any
        // getEscola call that needs a load throw DaoException.
        myDao = daoSession != null ? daoSession.getCalendarioEscolarDao() : null;
    }
}
