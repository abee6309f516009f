/*
 * Holds one day of attendance for a class: the date, the attendance records, the class, a status
 * that starts as NAO_LANCADA, and the offline, nota and maxFaltas values. Two instances are equal
 * when their dates fall on the same calendar day, whatever the time of day. The remaining members
 * only get and set these fields.
 */
package br.com.solsatia.sigeducmobileprofessor.objects;

import br.com.solsatia.sigeducmobileprofessor.dominio.Frequencia;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FrequenciaDia {

    private Date data;
    private List<Frequencia> frequencias;
    private Turma turma;
    private int offline = 0;
    private String nota;
    private StatusFrequenciaDia status = StatusFrequenciaDia.NAO_LANCADA;
    private int maxFaltas = 0;

    @Override
    public boolean equals(Object o) {
        // Casts without a type check, so the argument must be a FrequenciaDia, and both it and
        // this object must already have a date set.
        Date data = ((FrequenciaDia) o).getData();
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(this.data);
        // Compares day, month and year in the default time zone, so 10:00 and 23:00 on the same
        // day are equal, while the same day and month in different years are not.
        int diaDiff = c.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH);
        int mesDiff = c.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
        int anoDiff = c.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
        return diaDiff == 0 && mesDiff == 0 && anoDiff == 0;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public StatusFrequenciaDia getStatus() {
        return status;
    }

    public void setStatus(StatusFrequenciaDia status) {
        this.status = status;
    }

    public List<Frequencia> getFrequencias() {
        return frequencias;
    }

    public void setFrequencias(List<Frequencia> frequencias) {
        this.frequencias = frequencias;
    }

    public int getMaxFaltas() {
        return maxFaltas;
    }

    public void setMaxFaltas(int maxFaltas) {
        this.maxFaltas = maxFaltas;
    }

    public Turma getTurma() {
        return turma;
    }

    public void setTurma(Turma turma) {
        this.turma = turma;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

}
