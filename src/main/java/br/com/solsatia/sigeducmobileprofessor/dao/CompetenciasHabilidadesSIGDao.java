/*
 * Reads competências e habilidades records through the shared DAOFactory session: by group and
 * student, by their own id, or, for a sync event, as a one-element DTO list. The event path
 * resolves the group with TurmaSIGDao and the student from the event's key.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidades;
import br.com.solsatia.sigeducmobileprofessor.dominio.CompetenciasHabilidadesDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Estudante;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.dranefen.sigeduc.dto.CompetenciasHabilidadesDTO;

import java.util.ArrayList;
import java.util.List;

public class CompetenciasHabilidadesSIGDao {

    /**
     * unique() returns null when the student has no record in this group and throws when more than
     * one exists.
     */
    public static CompetenciasHabilidades getCompetenciasHabilidadesByEstudanteTurma(Turma turma, Estudante estudante){
        return DAOFactory.getSession().getCompetenciasHabilidadesDao().queryBuilder()
                .where(CompetenciasHabilidadesDao.Properties.IdTurma.eq(turma.getId()),
                        CompetenciasHabilidadesDao.Properties.IdEstudante.eq(estudante.getId()))
                .unique();
    }

    /**
     * getChave() must hold a numeric string, since Long.valueOf throws NumberFormatException
     * otherwise. The result always holds exactly one DTO built from the record found for that
     * group and student.
     */
    public static List<CompetenciasHabilidadesDTO> getCompetenciasHabilidadesDTOByEvento(EventoSincronizacao eventoSincronizacao) {
        Turma turma = TurmaSIGDao.getTurmaByEvento(eventoSincronizacao);
        Estudante estudante = EstudanteSIGDao.getByIdEstudante(Long.valueOf(eventoSincronizacao.getChave()));

        CompetenciasHabilidades habilidades = getCompetenciasHabilidadesByEstudanteTurma(turma, estudante);
        List<CompetenciasHabilidadesDTO> competenciasHabilidadesList = new ArrayList<>();
        competenciasHabilidadesList.add(habilidades.toDTO());
        return competenciasHabilidadesList;
    }

    /**
     * Lookup by IdCompetenciasHabilidades; null when no row matches.
     */
    public static CompetenciasHabilidades getByIdCompetenciaHabilidade(int idCompetenciasHabilidades) {
        return DAOFactory.getSession().getCompetenciasHabilidadesDao()
                .queryBuilder()
                .where(CompetenciasHabilidadesDao.Properties.IdCompetenciasHabilidades.eq(idCompetenciasHabilidades))
                .unique();
    }

}
