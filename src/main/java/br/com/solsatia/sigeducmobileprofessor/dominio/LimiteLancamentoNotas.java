package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.LimiteLancamentoNotasDTO;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Deadline (dataLimite) for entering the grades of one unidade (1 to 4) at a school. It links to
 * Escola through idEscola (local key).
 */
public class LimiteLancamentoNotas extends EntidadeSIGEduc {

    private Long id;
    private Long idLimiteLancamentoNotas;
    private int unidade;
    private Date dataLimite;
    private boolean ativo;

    /** To-one relationship, resolved on first access. */
    private Long idEscola;
    private Escola escola;
    private transient Long escola__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public LimiteLancamentoNotas() {
    }

    public LimiteLancamentoNotas(Long id, Long idLimiteLancamentoNotas, Long idEscola, int unidade, Date dataLimite,
                                 boolean ativo) {
        this.id = id;
        this.idLimiteLancamentoNotas = idLimiteLancamentoNotas;
        this.idEscola = idEscola;
        this.unidade = unidade;
        this.dataLimite = dataLimite;
        this.ativo = ativo;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdLimiteLancamentoNotas() {
        return idLimiteLancamentoNotas;
    }

    public void setIdLimiteLancamentoNotas(Long idLimiteLancamentoNotas) {
        this.idLimiteLancamentoNotas = idLimiteLancamentoNotas;
    }

    public Long getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(Long idEscola) {
        this.idEscola = idEscola;
    }

    public int getUnidade() {
        return unidade;
    }

    public void setUnidade(int unidade) {
        this.unidade = unidade;
    }

    public Date getDataLimite() {
        return dataLimite;
    }

    public void setDataLimite(Date dataLimite) {
        this.dataLimite = dataLimite;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    @Override
    public LimiteLancamentoNotasDTO toDTO() {
        LimiteLancamentoNotasDTO dto = new LimiteLancamentoNotasDTO();
        dto.setId(this.getIdLimiteLancamentoNotas() == null ? 0 : this.getIdLimiteLancamentoNotas().intValue());
        // The server id of the school comes from the related Escola, not from the local idEscola.
        if (ValidatorUtil.isNotEmpty(getEscola()) && getEscola().getIdEscola() != null) {
            dto.setIdEscola(getEscola().getIdEscola().intValue());
        }
        dto.setUnidade(this.getUnidade());
        dto.setDataLimite(this.getDataLimite() == null ? null : this.getDataLimite().getTime());
        dto.setAtivo(this.isAtivo());
        return dto;
    }

    @Override
    public void fromDTO(GenericDTO genericDTO) {
        // The local id and the Escola link are not touched; the caller sets the school.
        LimiteLancamentoNotasDTO dto = (LimiteLancamentoNotasDTO) genericDTO;
        this.setIdLimiteLancamentoNotas(Long.valueOf(dto.getId()));
        this.setUnidade(dto.getUnidade());
        this.setDataLimite(dto.getDataLimite() == null ? null : new Date(dto.getDataLimite()));
        this.setAtivo(dto.isAtivo());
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
