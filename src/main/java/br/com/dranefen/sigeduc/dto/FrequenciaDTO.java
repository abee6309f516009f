/*
 * One attendance entry: the number of absences for one student in one class on a date. equals
 * treats two entries as the same when they share a nonzero id, or when class, student and calendar
 * day all match.
 */
package br.com.dranefen.sigeduc.dto;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FrequenciaDTO extends GenericDTO {
    private int idTurma;
    private int idEstudante;
    /**
     * Primitive counter that defaults to 0. Nothing prevents negative values.
     */
    private int faltas;
    private Long data;

    public int getIdTurma() {
        return idTurma;
    }

    public void setIdTurma(int idTurma) {
        this.idTurma = idTurma;
    }

    public int getIdEstudante() {
        return idEstudante;
    }

    public void setIdEstudante(int idEstudante) {
        this.idEstudante = idEstudante;
    }

    public int getFaltas() {
        return faltas;
    }

    public void setFaltas(int faltas) {
        this.faltas = faltas;
    }

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }

    /**
     * The second test compares days, not instants, by formatting both dates as dd/MM/yyyy in the
     * default time zone. For example, 08:00 and 17:30 on the same day give the same string and
     * compare equal. The argument must be a non-null FrequenciaDTO, otherwise the cast or the
     * getId call throws. When the id test fails and class and student match, both data values must
     * be non-null, or unboxing them into Date throws.
     */
    @Override
    public boolean equals(Object o) {
        // Created on every call, so no formatter state is shared between calls.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        FrequenciaDTO f = (FrequenciaDTO) o;
        return
            (
                getId() != 0 && getId() == f.getId()
            )
            ||
            (
                getIdTurma() == f.getIdTurma()
                && getIdEstudante() == f.getIdEstudante()
                && dateFormat.format(new Date(getData())).equals(dateFormat.format(new Date(f.getData())))
            );
    }
}
