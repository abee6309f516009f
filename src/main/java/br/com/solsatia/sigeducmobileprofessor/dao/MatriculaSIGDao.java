/*
 * Loads a class's component enrollments (MatriculaComponente) with their students, attendance or
 * grades, and turns them into MatriculaComponenteDTO lists for synchronization. Each feature has a
 * session path through greenDAO relations and a raw SQL path that takes a SQLiteDatabase and
 * builds detached entities from the cursor. Enrollments with no grades get unsaved placeholder
 * Nota objects, one per bimestre, so each enrollment carries a grade slot for every bimestre. The
 * attendance method pairs each enrollment with its student's record on a given date, and attaches
 * an unsaved zero-absence record where none exists.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Estudante;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Frequencia;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponenteDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Nota;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;
import br.com.dranefen.sigeduc.dto.MatriculaComponenteDTO;
import br.com.dranefen.sigeduc.dto.NotaDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatriculaSIGDao {


    /**
     * Only active enrollments match. limit(1) makes unique return the first of several rows
     * instead of throwing, and null when none match.
     */
    public static MatriculaComponente getMatriculaByIdMatricula(int idMatriculaComponente) {
        MatriculaComponenteDao dao = DAOFactory.getSession().getMatriculaComponenteDao();

        return dao.queryBuilder()
                .where(MatriculaComponenteDao.Properties.IdMatriculaComponente.eq(idMatriculaComponente),
                        MatriculaComponenteDao.Properties.Ativo.eq(true)).limit(1).unique();
    }

    /**
     * The class id is written into the SQL text, and only rows whose mc.ativo evaluates as true in
     * the WHERE clause are kept.
     */
    public static List<MatriculaComponente> getMatriculasEstudantes(Turma turma, SQLiteDatabase db) {
        StringBuilder query = new StringBuilder();
        query.append(" select ")
            .append("mc.id_matricula_componente, ")
            .append("mc.media_anual, ")
            .append("mc.media_final, ")
            .append("mc.exame_final, ")
            .append(" mc.id_situacao_matricula, ")
            .append("mc.id_situacao_matricula_serie, ")
            .append("mc.numero_faltas, ")
            .append("mc.frequencia, ")
            .append("mc.ativo, ")
            .append(" e.id_estudante, ")
            .append("e.matricula ")
            .append(" from matricula_componente mc ")
            .append(" join estudante e on e.id_estudante = mc.id_estudante ")
            .append(" join turma t on t.id_turma = mc.id_turma ")
            .append(" and t.id_turma = ").append(turma.getIdTurma())
            .append(" where mc.ativo ");

        Cursor cursor = db.rawQuery(query.toString(), null);

        List<MatriculaComponente> matriculas = new ArrayList<>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            MatriculaComponente matricula = new MatriculaComponente();
            // Columns are read by position and must stay in step with the select list, indexes 0
            // to 10.
            matricula.setIdMatriculaComponente(cursor.getLong(0));
            matricula.setMediaAnual(cursor.getFloat(1));
            matricula.setMediaFinal(cursor.getFloat(2));
            matricula.setExameFinal(cursor.getFloat(3));
            matricula.setIdSituacaoMatricula(cursor.getInt(4));
            matricula.setIdSituacaoSerie(cursor.getInt(5));
            matricula.setNumeroFaltas(cursor.getInt(6));
            matricula.setFrequencia(cursor.getFloat(7));
            // A coluna pode estar gravada como 1/0 ou como "true"/"false"
            String ativo = cursor.getString(8);
            matricula.setAtivo("1".equals(ativo) || Boolean.parseBoolean(ativo));
            matricula.setTurma(turma);

            // idTurma comes from the passed class, not from the query. The student object gets
            // only its id and registration number.
            matricula.setIdTurma(turma.getIdTurma());

            Estudante estudante = new Estudante();
            estudante.setIdEstudante(cursor.getLong(9));
            estudante.setMatricula(cursor.getString(10));

            matricula.setEstudante(estudante);
            matricula.setIdEstudante(estudante.getIdEstudante());

            matriculas.add(matricula);

            cursor.moveToNext();
        }

        cursor.close();

        return matriculas;
    }

    public static List<MatriculaComponente> getMatriculasEstudantesFrequencias(Turma turma, Date dataAula) {
        // Attendance is attached to each enrollment's student object and nothing is saved here.
        List<MatriculaComponente> matriculas = turma.getMatriculaComponentes();

        List<Frequencia> frequencias = FrequenciaSIGDao.getFrequenciasByTurma(turma, dataAula);

        for (MatriculaComponente matricula : matriculas) {
            Frequencia frequenciaFound = null;
            boolean encontrou = false;
            if (frequencias != null) {
                for (Frequencia frequenciaAux : frequencias) {

                    if (matricula.getEstudante() != null && frequenciaAux.getEstudante() != null) {
                        // Students are compared by local id. The matched record is then removed
                        // from the list, so a second enrollment for the same student gets the next
                        // record, not the same one.
                        if (matricula.getEstudante().getId().equals(frequenciaAux.getEstudante().getId())) {
                            encontrou = true;
                            frequenciaFound = frequenciaAux;
                            break;
                        }
                    }
                }
            }

            if (encontrou) {
                matricula.getEstudante().setFrequencia(frequenciaFound);
                frequencias.remove(frequenciaFound);
            } else {
                // With no record for the student, a new unsaved record with zero absences is
                // attached; a null dataAula gives a date of 0.
                Frequencia frequencia = new Frequencia();
                frequencia.setEstudante(matricula.getEstudante());
                frequencia.setTurma(turma);

                frequencia.setDataAula(dataAula == null ? 0 : dataAula.getTime());
                frequencia.setFaltas(0);

                matricula.getEstudante().setFrequencia(frequencia);
            }
        }
        return matriculas;
    }

    public static List<MatriculaComponente> getMatriculasEstudantesNotas(Turma turma) {
        // Resetting the cached relation makes the next get reload enrollments from the database,
        // so changes since the last load are seen.
        turma.resetMatriculaComponentes();
        List<MatriculaComponente> matriculas = turma.getMatriculaComponentes();

        TipoDiario tipoDiario = TipoDiario.getTipoDiarioById(turma.getTipoDiario());
        // EJA classes get 2 placeholder grades per enrollment and all others get 4. For example, a
        // non-EJA enrollment with no grades gets Nota objects for bimestres 1, 2, 3 and 4.
        int totalBimestre = tipoDiario.isEja() ? 2 : 4;

        for (MatriculaComponente matricula : matriculas) {
            // Placeholders are built only when the enrollment has no grades at all; a partial list
            // is left as it is.
            if (ValidatorUtil.isEmpty(matricula.getNotas())) {
                List<Nota> notas = new ArrayList<Nota>();

                for (int i = 1; i <= totalBimestre; i++) {
                    Nota nota = new Nota();
                    nota.setMatriculaComponente(matricula);
                    nota.setUnidadeBimestre(i);
                    notas.add(nota);
                }
                matricula.setNotas(notas);
            }
        }

        return matriculas;
    }


    public static List<MatriculaComponente> getMatriculasEstudantesNotas(Turma turma, SQLiteDatabase db) {
        List<MatriculaComponente> matriculas = getMatriculasEstudantes(turma, db);

        for (MatriculaComponente matricula : matriculas) {
            List<Nota> notas = NotaSIGDao.getNotasByMatricula(matricula, db);
            if (notas == null || notas.isEmpty()) {
                notas = new ArrayList<>();
                // This path always builds 4 placeholders, whatever the class's diary type.
                for (int i = 1; i <= 4; i++) {
                    Nota nota = new Nota();
                    nota.setMatriculaComponente(matricula);
                    nota.setUnidadeBimestre(i);
                    notas.add(nota);
                }
            }

            matricula.setNotas(notas);
        }

        return matriculas;
    }

    public static List<MatriculaComponenteDTO> getNotasByEvento(EventoSincronizacao evento) {
        Turma turma = TurmaSIGDao.getTurmaByEvento(evento);
        List<MatriculaComponente> matriculas = getMatriculasEstudantesNotas(turma);
        List<MatriculaComponenteDTO> lista = new ArrayList<>();

        for (MatriculaComponente matricula : matriculas) {
            // Conversion here uses the entity's own toDTO, while the database path below uses
            // toMatriculaDTO.
            lista.add(matricula.toDTO());
        }

        return lista;
    }

    public static List<MatriculaComponenteDTO> getNotasByEvento(EventoSincronizacao evento, SQLiteDatabase db) {
        Turma turma = TurmaSIGDao.getTurmaByEvento(evento, db);
        List<MatriculaComponente> matriculas = getMatriculasEstudantesNotas(turma, db);
        List<MatriculaComponenteDTO> lista = new ArrayList<>();

        for (MatriculaComponente matricula : matriculas) {
            lista.add(toMatriculaDTO(matricula));
        }

        return lista;
    }

    public static MatriculaComponenteDTO toMatriculaDTO(MatriculaComponente matricula) {
        MatriculaComponenteDTO dto = new MatriculaComponenteDTO();
        // A null local id becomes 0. idTurma, idEstudante and the notes list must be non-null, or
        // this throws NullPointerException. Enrollments built by
        // getMatriculasEstudantesNotas(turma, db) always have all three set.
        dto.setId(matricula.getIdMatriculaComponente() == null ? 0 : matricula.getIdMatriculaComponente().intValue());
        dto.setIdTurma(matricula.getIdTurma().intValue());
        dto.setIdEstudante(matricula.getIdEstudante().intValue());
        dto.setMediaAnual(matricula.getMediaAnual());
        dto.setMediaFinal(matricula.getMediaFinal());
        dto.setExameFinal(matricula.getExameFinal());
        dto.setNumeroFaltas(matricula.getNumeroFaltas());

        dto.setFrequenciaFinal(matricula.getFrequencia());

        dto.setAtivo(matricula.isAtivo());
        // The enrollment's situation is sent in the DTO's IdSituacaoTurma field, and the series
        // situation in IdSituacaoSerie.
        dto.setIdSituacaoTurma(matricula.getIdSituacaoMatricula());
        dto.setIdSituacaoSerie(matricula.getIdSituacaoSerie());

        List<NotaDTO> lista = new ArrayList<>();
        for (Nota nota : matricula.getNotas()) {
            lista.add(nota.toDTO());
        }
        dto.setNotas(lista);

        return dto;
    }

}
