/*
 * Holds one school and converts it to and from the server's EscolaDTO. fromDTO copies the server
 * fields into the entity and toDTO builds a DTO from them, and both use idEscola as the server id
 * while the local id never leaves the device. The school's LimiteLancamentoNotas are loaded on
 * demand through the DaoSession that __setDaoSession stores, and the list is cached after the
 * first load.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.EscolaDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Escola das turmas do professor, gravada na tabela "escola" (EscolaDao). id é a chave local;
 * idEscola guarda o id do servidor.
 */
public class Escola extends EntidadeSIGEduc {

    /**
     * Local key; null until the row is inserted.
     */
    private Long id;
    /**
     * Server id; fromDTO sets it and toDTO sends it.
     */
    private Long idEscola;
    private String nome;
    private String telefone;
    /**
     * Integer, so it may be null and is passed through to the DTO unchanged.
     */
    private Integer regionalEnsino;
    private String geolocalizacao;
    private String endereco;
    private String bairro;
    private String municipio;
    private String uf;
    private String ufSigla;

    /**
     * Null until getLimiteLancamentoNotas first runs; the list it then holds is kept for the
     * object's lifetime.
     */
    private List<LimiteLancamentoNotas> limiteLancamentoNotas;

    /** Usado para resolver relacionamentos */
    private transient DaoSession daoSession;

    public Escola() {
    }

    public Escola(Long id, Long idEscola, String nome, String telefone, Integer regionalEnsino,
                  String geolocalizacao, String endereco, String bairro, String municipio, String uf,
                  String ufSigla) {
        this.id = id;
        this.idEscola = idEscola;
        this.nome = nome;
        this.telefone = telefone;
        this.regionalEnsino = regionalEnsino;
        this.geolocalizacao = geolocalizacao;
        this.endereco = endereco;
        this.bairro = bairro;
        this.municipio = municipio;
        this.uf = uf;
        this.ufSigla = ufSigla;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdEscola() {
        return idEscola;
    }

    public void setIdEscola(Long idEscola) {
        this.idEscola = idEscola;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public Integer getRegionalEnsino() {
        return regionalEnsino;
    }

    public void setRegionalEnsino(Integer regionalEnsino) {
        this.regionalEnsino = regionalEnsino;
    }

    public String getGeolocalizacao() {
        return geolocalizacao;
    }

    public void setGeolocalizacao(String geolocalizacao) {
        this.geolocalizacao = geolocalizacao;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getUfSigla() {
        return ufSigla;
    }

    public void setUfSigla(String ufSigla) {
        this.ufSigla = ufSigla;
    }

    /**
     * Copies the server's data; the local id is left untouched.
     */
    @Override
    public void fromDTO(GenericDTO dto) {
        // Any other GenericDTO subtype fails here with ClassCastException.
        EscolaDTO escolaDTO = (EscolaDTO) dto;
        // The server id is widened to long; a DTO id of 42 becomes idEscola 42, and toDTO later
        // sends it back as 42.
        setIdEscola((long) escolaDTO.getId());
        setNome(escolaDTO.getNome());
        setTelefone(escolaDTO.getTelefone());
        setRegionalEnsino(escolaDTO.getRegionalEnsino());
        setGeolocalizacao(escolaDTO.getGeolocalizacao());
        setEndereco(escolaDTO.getEndereco());
        setBairro(escolaDTO.getBairro());
        setMunicipio(escolaDTO.getMunicipio());
        setUf(escolaDTO.getUf());
        setUfSigla(escolaDTO.getUfSigla());
    }

    /**
     * The DTO's id is the server's id (0 when unknown).
     */
    @Override
    public EscolaDTO toDTO() {
        EscolaDTO dto = new EscolaDTO();
        // Only idEscola is sent; the local id stays on the device.
        dto.setId(idEscola == null ? 0 : idEscola.intValue());
        dto.setNome(nome);
        dto.setTelefone(telefone);
        dto.setRegionalEnsino(regionalEnsino);
        dto.setGeolocalizacao(geolocalizacao);
        dto.setEndereco(endereco);
        dto.setBairro(bairro);
        dto.setMunicipio(municipio);
        dto.setUf(uf);
        dto.setUfSigla(ufSigla);
        return dto;
    }

    /** Define a DaoSession atual da entidade. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which getLimiteLancamentoNotas throws unless the
        // list is already cached.
        this.daoSession = daoSession;
    }

    /** To-many relacionamento, resolvido sob demanda (uma vez por entidade). */
    public List<LimiteLancamentoNotas> getLimiteLancamentoNotas() {
        if (limiteLancamentoNotas == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LimiteLancamentoNotasDao targetDao = daoSession.getLimiteLancamentoNotasDao();
            // Queried by the local id, not by idEscola.
            List<LimiteLancamentoNotas> limiteLancamentoNotasNew = targetDao._queryEscola_LimiteLancamentoNotas(id);
            // Two threads may both query, but the re-check under the lock keeps the first list
            // stored so every caller gets the same list.
            synchronized (this) {
                if (limiteLancamentoNotas == null) {
                    limiteLancamentoNotas = limiteLancamentoNotasNew;
                }
            }
        }
        // Nothing in this class clears the cache, so rows added after the first call don't show up
        // in the returned list.
        return limiteLancamentoNotas;
    }

}
