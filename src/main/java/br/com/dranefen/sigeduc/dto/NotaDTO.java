/*
 * One grade for an enrollment in a given unit or bimester, with an optional per-unit assessment
 * breakdown. equals identifies a grade by its id, or by its enrollment together with the unit
 * number.
 */
package br.com.dranefen.sigeduc.dto;

public class NotaDTO extends GenericDTO {

    /**
     * Fixed serialization identifier; changing it breaks deserialization of instances stored
     * earlier.
     */
    private static final long serialVersionUID = 4068083099475566459L;

    private MatriculaComponenteDTO matricula;
    private int unidadeBimestre;
    private Float nota;
    private AvaliacaoUnidadeDTO avaliacaoUnidade;

    public int getUnidadeBimestre() {
        return unidadeBimestre;
    }

    public void setUnidadeBimestre(int unidadeBimestre) {
        this.unidadeBimestre = unidadeBimestre;
    }

    public MatriculaComponenteDTO getMatricula() {
        return matricula;
    }

    public void setMatricula(MatriculaComponenteDTO matricula) {
        this.matricula = matricula;
    }

    public Float getNota() {
        return nota;
    }

    public void setNota(Float nota) {
        this.nota = nota;
    }

    public AvaliacaoUnidadeDTO getAvaliacaoUnidade() {
        return avaliacaoUnidade;
    }

    public void setAvaliacaoUnidade(AvaliacaoUnidadeDTO avaliacaoUnidade) {
        this.avaliacaoUnidade = avaliacaoUnidade;
    }

    /**
     * Because && binds tighter than ||, this reads: nonzero equal ids, or else (both enrollments
     * null, or equal by MatriculaComponenteDTO.equals) and the same unidadeBimestre. With matching
     * nonzero ids the unit is never checked. With ids 0, the same enrollment and units 2 and 3,
     * the result is false. The argument must be a non-null NotaDTO.
     */
    @Override
    public boolean equals(Object o) {
        NotaDTO n = (NotaDTO) o;
        return
            (getId() != 0 && getId() == n.getId())
            ||
            (
                getMatricula() == null && n.getMatricula() == null
                || (
                    getMatricula() != null
                    && n.getMatricula() != null
                    && getMatricula().equals(n.getMatricula())
                )
            )
        && (getUnidadeBimestre() == n.getUnidadeBimestre());

    }
}
