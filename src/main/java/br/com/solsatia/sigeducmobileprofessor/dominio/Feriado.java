package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.dranefen.sigeduc.dto.FeriadoDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;

import org.greenrobot.greendao.DaoException;

/**
 * A holiday of a school; data is in milliseconds. It links to Escola through idEscola (local key).
 */
public class Feriado extends EntidadeSIGEduc {

    private Long id;
    private Long idFeriado;
    private Long data;
    private String descricao;

    /** To-one relationship, resolved on first access. */
    private Long idEscola;
    private Escola escola;
    private transient Long escola__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Feriado() {
    }

    public Feriado(Long id, Long idFeriado, Long idEscola, Long data, String descricao) {
        this.id = id;
        this.idFeriado = idFeriado;
        this.idEscola = idEscola;
        this.data = data;
        this.descricao = descricao;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFeriado() {
        return idFeriado;
    }

    public void setIdFeriado(Long idFeriado) {
        this.idFeriado = idFeriado;
    }

    public Long getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(Long idEscola) {
        this.idEscola = idEscola;
    }

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public FeriadoDTO toDTO() {
        FeriadoDTO dto = new FeriadoDTO();
        dto.setId(this.getIdFeriado() == null ? 0 : this.getIdFeriado().intValue());
        // The server id of the school comes from the related Escola, not from the local idEscola.
        if (ValidatorUtil.isNotEmpty(getEscola()) && getEscola().getIdEscola() != null) {
            dto.setIdEscola(getEscola().getIdEscola().intValue());
        }
        dto.setData(this.getData());
        dto.setDescricao(this.getDescricao());
        return dto;
    }

    @Override
    public void fromDTO(GenericDTO genericDTO) {
        // The local id and the Escola link are not touched; the caller sets the school.
        FeriadoDTO dto = (FeriadoDTO) genericDTO;
        this.setIdFeriado(Long.valueOf(dto.getId()));
        this.setData(dto.getData());
        this.setDescricao(dto.getDescricao());
    }

    /** To-one relationship, resolved on first access. */
    public Escola getEscola() {
        Long __key = this.idEscola;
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
            // idEscola takes the Escola's local id (getId), not getIdEscola.
            idEscola = escola == null ? null : escola.getId();
            escola__resolvedKey = idEscola;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
