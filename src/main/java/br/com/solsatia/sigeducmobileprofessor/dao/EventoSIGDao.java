/*
 * Stores and reloads synchronization events. registrar saves a new event and asks SyncService to
 * sync at once. getEventosPendentes lists events in state AGUARDANDO or PAUSADO for the user's
 * classes. restauraEventosPausados moves every such event back to AGUARDANDO.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import android.util.Log;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacaoDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Usuario;
import br.com.solsatia.sigeducmobileprofessor.service.SyncService;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class EventoSIGDao {

    public static void registrar(String tipoEvento, Long recurso, String chave) {
        EventoSincronizacao evento = new EventoSincronizacao(tipoEvento, recurso, chave);
        if (evento.getChave() == null) {
            evento.setChave("");
        }
        // The event is saved before sincronizarAgora is called, so the sync started there can
        // already read it from the database.
        evento.save();
        SyncService.sincronizarAgora();
    }

    public static List<EventoSincronizacao> getEventosPendentes(Usuario usuario) {
        // Events are matched on Recurso against the user's class ids as returned by
        // TurmaSIGDao.getAllIdTurma, so events for classes outside that list are left out.
        List<String> idTurmas = TurmaSIGDao.getAllIdTurma(usuario, false);
        EventoSincronizacaoDao dao = DAOFactory.getSession().getEventoSincronizacaoDao();

        Query<EventoSincronizacao> query = dao.queryBuilder()
                .where(EventoSincronizacaoDao.Properties.Situacao.in("AGUARDANDO", "PAUSADO"),
                        EventoSincronizacaoDao.Properties.Recurso.in(idTurmas)).build();

        return query.list();
    }

    /**
     * Applies to all waiting or paused events, whatever their user. Each is saved one at a time,
     * and any exception is printed and swallowed, so callers never see a failure and a partial
     * restore can remain.
     */
    public static void restauraEventosPausados() {
        try {
            EventoSincronizacaoDao dao = DAOFactory.getSession().getEventoSincronizacaoDao();

            Query<EventoSincronizacao> query = dao.queryBuilder()
                    .where(EventoSincronizacaoDao.Properties.Situacao.in("AGUARDANDO", "PAUSADO"
            )).build();

            List<EventoSincronizacao> eventos = query.list();

            if (ValidatorUtil.isNotEmpty(eventos)) {
                // Coloca o status de todos como aguardando
                for (EventoSincronizacao evento : eventos) {
                    evento.setSituacao("AGUARDANDO");
                    evento.save();
                }

                Log.d(EventoSIGDao.class.getSimpleName(), "Eventos pausados restaurados.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
