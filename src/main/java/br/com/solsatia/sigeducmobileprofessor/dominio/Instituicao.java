package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.GenericDTO;
import br.com.dranefen.sigeduc.dto.InstituicaoDTO;

/**
 * Instituição do portal, gravada na tabela "instituicao" (InstituicaoDao). id é a chave local;
 * idInstituicao guarda o id do servidor.
 */
public class Instituicao extends EntidadeSIGEduc {

    private Long id;
    private Long idInstituicao;
    private String nome;
    private String sigla;
    private String brasaoMunicipio;

    public Instituicao() {
    }

    /**
     * Unsaved instance, as the "select" placeholder of the spinner (idInstituicao 0). Its local id
     * stays null, so ValidatorUtil.isEmpty treats it as empty.
     */
    public Instituicao(Long idInstituicao, String nome) {
        this.idInstituicao = idInstituicao;
        this.nome = nome;
    }

    public Instituicao(Long id, Long idInstituicao, String nome, String sigla, String brasaoMunicipio) {
        this.id = id;
        this.idInstituicao = idInstituicao;
        this.nome = nome;
        this.sigla = sigla;
        this.brasaoMunicipio = brasaoMunicipio;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdInstituicao() {
        return idInstituicao;
    }

    public void setIdInstituicao(Long idInstituicao) {
        this.idInstituicao = idInstituicao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    public String getBrasaoMunicipio() {
        return brasaoMunicipio;
    }

    public void setBrasaoMunicipio(String brasaoMunicipio) {
        this.brasaoMunicipio = brasaoMunicipio;
    }

    /**
     * Copies the server's data; the local id is left untouched.
     */
    @Override
    public void fromDTO(GenericDTO dto) {
        InstituicaoDTO instituicaoDTO = (InstituicaoDTO) dto;
        setIdInstituicao((long) instituicaoDTO.getId());
        setNome(instituicaoDTO.getNome());
        setSigla(instituicaoDTO.getSigla());
        setBrasaoMunicipio(instituicaoDTO.getBrasaoMunicipio());
    }

    @Override
    public InstituicaoDTO toDTO() {
        InstituicaoDTO dto = new InstituicaoDTO();
        dto.setId(idInstituicao == null ? 0 : idInstituicao.intValue());
        dto.setNome(nome);
        dto.setSigla(sigla);
        dto.setBrasaoMunicipio(brasaoMunicipio);
        return dto;
    }

    /**
     * Same institution when the server id is the same (InstituicaoAdapter drops duplicates by it).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Instituicao)) {
            return false;
        }
        Long outro = ((Instituicao) o).getIdInstituicao();
        return idInstituicao == null ? outro == null : idInstituicao.equals(outro);
    }

    @Override
    public int hashCode() {
        return idInstituicao == null ? 0 : idInstituicao.hashCode();
    }

}
