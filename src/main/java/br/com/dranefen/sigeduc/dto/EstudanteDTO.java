package br.com.dranefen.sigeduc.dto;

import java.util.List;

/**
 * Classe DTO para transferir dados de Estudante entre camadas. O id herdado é o id do estudante no
 * servidor.
 */
public class EstudanteDTO extends GenericDTO {

    private String nome;
    private String matricula;
    private String login;
    /**
     * Nullable; 0 or null means the student has no photo.
     */
    private Integer idFoto;
    private List<MatriculaComponenteDTO> componentes;
    private CompetenciasHabilidadesDTO competenciasHabilidades;

    public String getNome() {
        return nome;
    }

    public void setNome(final String nome) {
        this.nome = nome;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(final String matricula) {
        this.matricula = matricula;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(final String login) {
        this.login = login;
    }

    public Integer getIdFoto() {
        return idFoto;
    }

    public void setIdFoto(final Integer idFoto) {
        this.idFoto = idFoto;
    }

    /**
     * Null until set.
     */
    public List<MatriculaComponenteDTO> getComponentes() {
        return componentes;
    }

    public void setComponentes(final List<MatriculaComponenteDTO> componentes) {
        this.componentes = componentes;
    }

    public CompetenciasHabilidadesDTO getCompetenciasHabilidades() {
        return competenciasHabilidades;
    }

    public void setCompetenciasHabilidades(final CompetenciasHabilidadesDTO competenciasHabilidades) {
        this.competenciasHabilidades = competenciasHabilidades;
    }
}
