/*
 * Reads attendance records (Frequencia) for a class and date and turns them into FrequenciaDTO
 * lists for synchronization. The session-based methods filter greenDAO entities by the local class
 * id and a time range. The methods taking a SQLiteDatabase run raw SQL joined with the student and
 * class tables and build detached entities from the cursor. In both paths the event's chave is
 * decoded as the class date in milliseconds.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.CalendarUtils;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Estudante;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Frequencia;
import br.com.solsatia.sigeducmobileprofessor.dominio.FrequenciaDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.dranefen.sigeduc.dto.FrequenciaDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class FrequenciaSIGDao {

    /**
     * Both bounds on DataAula are inclusive (ge and le), and the class is compared by its local
     * id.
     */
    public static List<Frequencia> getFrequenciasByTurmaPeriodo(Turma turma, Long dataInicio, Long dataFim) {
        FrequenciaDao frequenciaDao = DAOFactory.getSession().getFrequenciaDao();

        Query<Frequencia> query = frequenciaDao.queryBuilder()
                .where(FrequenciaDao.Properties.IdTurma.eq(turma.getId()), FrequenciaDao.Properties.DataAula.ge(dataInicio),
                        FrequenciaDao.Properties.DataAula.le(dataFim)).build();

        return query.list();
    }

    public static List<Frequencia> getFrequenciasByTurma(Turma turma, Date dataAula) {
        // Passing the same instant as both bounds matches only records whose DataAula equals that
        // exact millisecond: a date at 1000 ms matches data_aula 1000 but not 1001.
        return getFrequenciasByTurmaPeriodo(turma, dataAula.getTime(), dataAula.getTime());
    }

    public static List<FrequenciaDTO> getFrequenciasByEvento(EventoSincronizacao evento) {
        Turma turma = TurmaSIGDao.getTurmaByEvento(evento);

        // Long.decode accepts decimal as well as 0x, # and leading-zero octal forms, and throws
        // NumberFormatException on an empty or non-numeric chave.
        List<Frequencia> frequencias = getFrequenciasByTurma(turma, new Date(Long.decode(evento.getChave())));
        List<FrequenciaDTO> lista = new ArrayList<>();

        for (Frequencia frequencia : frequencias) {
            // Records with no student, or with a student id of zero or below, are skipped.
            if (frequencia.getIdEstudante() != null && frequencia.getIdEstudante() > 0) {
                lista.add(frequencia.toDTO());
            }
        }

        return lista;
    }

    /**
     * The class id and the day bounds are written straight into the SQL text. With an empty
     * dataAula no date condition is added, so every date for the class comes back, ordered by
     * student name.
     */
    public static List<Frequencia> getFrequenciasByTurma(Turma turma, Date dataAula, SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();

        sb.append(" select ")
                .append("f.id_frequencia, ")
                .append("f.faltas, ")
                .append("f.data_aula, ")
                .append(" e.id_estudante, ")
                .append("e.matricula ")
                .append(" from frequencia f ")
                .append(" join turma t on t.id_turma = f.id_turma ")
                .append(" and t.id_turma = ")
                .append(turma.getIdTurma())
                .append(" join estudante e on e.id_estudante = f.id_estudante ")
                .append(ValidatorUtil.isEmpty(dataAula) ? " " : " where f.data_aula >= " + CalendarUtils.calculaComecoDia(dataAula).getTime() +
                        "   and f.data_aula <= " + CalendarUtils.calculaFimDia(dataAula).getTime())
                .append(" order by e.nome");

        Cursor cursor = db.rawQuery(sb.toString(), null);

        List<Frequencia> lista = new ArrayList<>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Frequencia frequencia = new Frequencia();
            // Columns are read by position, so this order must match the select list: 0
            // id_frequencia, 1 faltas, 2 data_aula, 3 id_estudante, 4 matricula.
            frequencia.setIdFrequencia(cursor.getLong(0));
            frequencia.setFaltas(cursor.getInt(1));
            frequencia.setDataAula(cursor.getLong(2));
            frequencia.setTurma(turma);

            Estudante estudante = new Estudante();
            estudante.setId(cursor.getLong(3));
            estudante.setMatricula(cursor.getString(4));

            frequencia.setIdEstudante(estudante.getIdEstudante());
            frequencia.setEstudante(estudante);
            frequencia.setIdTurma(turma.getIdTurma());

            lista.add(frequencia);

            cursor.moveToNext();
        }

        cursor.close();
        return lista;
    }

    public static List<FrequenciaDTO> getFrequenciasByEvento(EventoSincronizacao evento, SQLiteDatabase db) {
        Turma turma = TurmaSIGDao.getTurmaByEvento(evento, db);

        // Unlike the session path, this path filters out no record by student id.
        List<Frequencia> frequencias = getFrequenciasByTurma(turma, new Date(Long.decode(evento.getChave())), db);
        List<FrequenciaDTO> lista = new ArrayList<>();

        for (Frequencia frequencia : frequencias) {
            lista.add(toFrequenciaDTO(frequencia));
        }

        return lista;
    }

    public static FrequenciaDTO toFrequenciaDTO(Frequencia frequencia) {
        FrequenciaDTO dto = new FrequenciaDTO();
        // A null local id becomes 0 in the DTO. getIdTurma and getIdEstudante must be non-null, or
        // intValue throws NullPointerException.
        dto.setId(frequencia.getIdFrequencia() == null ? 0 : frequencia.getIdFrequencia().intValue());
        dto.setIdTurma(frequencia.getIdTurma().intValue());
        dto.setIdEstudante(frequencia.getIdEstudante().intValue());
        dto.setData(frequencia.getDataAula());
        dto.setFaltas(frequencia.getFaltas());
        return dto;
    }

}
