/*
 * Builds, for a class group (Turma), the date-ordered list of school days on which attendance is
 * taken, and also looks up the active school calendar and the bimester a date falls in.
 * getDatasAulasFrequenciaDia loads the group's timetable entries and sorts them by change date,
 * weekday and start time. It walks each entry week by week across the date range that entry
 * governs, adding one FrequenciaDia per new day or raising the allowed absences of a day already
 * present. It then marks or inserts holidays and interruptions, trims the list to the requested
 * bimester, appends extra classes and sorts everything by date. Every method is static and reads
 * through the shared DAOFactory session.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.excecoes.NegocioException;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.CalendarUtils;
import br.com.solsatia.sigeducmobileprofessor.dominio.AulaExtra;
import br.com.solsatia.sigeducmobileprofessor.dominio.AulaExtraDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.CalendarioEscolar;
import br.com.solsatia.sigeducmobileprofessor.dominio.CalendarioEscolarDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Feriado;
import br.com.solsatia.sigeducmobileprofessor.dominio.FeriadoDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Frequencia;
import br.com.solsatia.sigeducmobileprofessor.dominio.Horario;
import br.com.solsatia.sigeducmobileprofessor.dominio.HorarioDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.InterrupcaoEscola;
import br.com.solsatia.sigeducmobileprofessor.dominio.InterrupcaoEscolaDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.objects.StatusFrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;
import br.com.solsatia.sigeducmobileprofessor.objects.Turno;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CalendarioEscolarSIGDao {
    private QueryBuilder<AulaExtra> aulasExtrasQuery;

    /**
     * Looks up a calendar by its IdCalendario; greenDAO's unique() yields null when no row matches
     * and throws when more than one does.
     */
    public static CalendarioEscolar getByIdCalendarioEscolar(int idCalendarioEscolar) {
        return DAOFactory.getSession().getCalendarioEscolarDao()
                .queryBuilder()
                .where(CalendarioEscolarDao.Properties.IdCalendario.eq(idCalendarioEscolar))
                .unique();
    }

    /**
     * Retorna o calendário da turma atual
     * @param turma
     * @return a primeira ocorrência de um calendário ativo
     */
    public static CalendarioEscolar getCalendarioTurma(Turma turma){
        // Takes the active calendar of the group's school for the group's year. limit(1) stops
        // unique() from throwing when several active calendars exist, so the first row returned is
        // used. When none is active the result is null, which callers must check.
        return   DAOFactory.getSession()
                .getCalendarioEscolarDao()
                .queryBuilder()
                .where(
                        CalendarioEscolarDao.Properties.IdEscola.eq(turma.getEscola().getId()),
                        CalendarioEscolarDao.Properties.Ano.eq(turma.getAno()),
                        CalendarioEscolarDao.Properties.Ativo.eq(true))
                .limit(1)
                .unique();
    }

    /**
     * Lists the active calendars of every school for the year held in
     * GenericApplicationSIGEduc.ANO_SELECIONADO, skipping rows without a school id.
     */
    public static List<CalendarioEscolar> getCalendariosAnoSelecionado() {
        return DAOFactory.getSession().getCalendarioEscolarDao()
                .queryBuilder()
                .where(
                        CalendarioEscolarDao.Properties.IdEscola.isNotNull(),
                        CalendarioEscolarDao.Properties.Ano.eq(GenericApplicationSIGEduc.ANO_SELECIONADO),
                        CalendarioEscolarDao.Properties.Ativo.eq(true)
                ).list();
    }

    /**
     * Tests the four bimesters in order and returns the number of the first whose start and end
     * timestamps enclose the date, so if two periods overlap the earlier one wins.
     */
    public static int getBimestreByAula(Date dataAula, CalendarioEscolar calendarioEscolar){
        if (CalendarUtils.isDentroPeriodo(new Date(calendarioEscolar.getInicioBim1()), new Date(calendarioEscolar.getFimBim1()), dataAula))
            return 1;
        else if (CalendarUtils.isDentroPeriodo(new Date(calendarioEscolar.getInicioBim2()), new Date(calendarioEscolar.getFimBim2()), dataAula))
            return 2;
        else if (CalendarUtils.isDentroPeriodo(new Date(calendarioEscolar.getInicioBim3()), new Date(calendarioEscolar.getFimBim3()), dataAula))
            return 3;
        else if (CalendarUtils.isDentroPeriodo(new Date(calendarioEscolar.getInicioBim4()), new Date(calendarioEscolar.getFimBim4()), dataAula))
            return 4;

        // 0 means the date lies in none of the four periods, for example in a break between
        // bimesters.
        return 0;
    }

    /**
     * Retorna a primeira data validade de um horário
     * @param horario
     * @return
     */
    private static Date getDataValidaAulaByHorarioCalendario(Horario horario, CalendarioEscolar calendarioEscolar, Date inicioHorario){
        // With no start date the search falls back to scanning from the first bimester's start.
        if (inicioHorario == null)
            return getDataValidaAulaByHorarioCalendario(horario, calendarioEscolar);

        Calendar calendarioData = Calendar.getInstance();
        calendarioData.setTime(inicioHorario);
        // Steps forward one day at a time until the weekday matches, bounded by the end of the
        // fourth bimester. If no match is found, the result is the first day past that end.
        while (calendarioData.getTime().getTime() <= calendarioEscolar.getFimBim4()){
            // Character.forDigit turns Calendar's weekday number (Sunday 1 to Saturday 7) into its
            // digit character, e.g. Tuesday 3 becomes '3', before it is compared with the entry's
            // day.
            if(Character.forDigit(calendarioData.get(Calendar.DAY_OF_WEEK), 10) != horario.getDia())
                calendarioData.add(Calendar.DAY_OF_MONTH,1);
            else
                break;
        }
        return calendarioData.getTime();
    }

    /**
     * Retorna a primeira data validade de um horário
     * @param horario
     * @return
     */
    private static Date getDataValidaAulaByHorarioCalendario(Horario horario, CalendarioEscolar calendarioEscolar){
        // Starts at the first bimester's start and advances one day at a time until the weekday
        // equals the one read back from a scratch Calendar set from horario.getDia(). The scan
        // stops at the end of the fourth bimester.
        Calendar calendarioData = Calendar.getInstance();
        calendarioData.setTime(new Date(calendarioEscolar.getInicioBim1()));

        Calendar dia = Calendar.getInstance();
        // Only DAY_OF_WEEK is ever read from dia, so its other fields do not matter.
        dia.set(Calendar.DAY_OF_WEEK, horario.getDia());
        while (calendarioData.getTime().getTime() <= calendarioEscolar.getFimBim4()){
            if(calendarioData.get(Calendar.DAY_OF_WEEK) != dia.get(Calendar.DAY_OF_WEEK))
                calendarioData.add(Calendar.DAY_OF_MONTH,1);
            else
                break;
        }
        return calendarioData.getTime();
    }

    /**
     * Full-year variant: a null bimester keeps every day that falls inside any of the four
     * bimesters.
     */
    public static List<FrequenciaDia> getDatasAulasFrequenciaDia(Turma turma){
        return getDatasAulasFrequenciaDia(turma, null);
    }

    /**
     * Turns each extra class stored for the group into an AULA_EXTRA day whose allowed absences
     * equal the number of classes given that day.
     */
    private static List<FrequenciaDia> getDatasAulasExtrasFrequenciaDia(Turma turma){

        QueryBuilder<AulaExtra> aulasExtrasQuery = DAOFactory.getSession().getAulaExtraDao().queryBuilder();

        List<AulaExtra> aulasExtras = null;

        try {
             aulasExtras = aulasExtrasQuery.where(AulaExtraDao.Properties.IdTurma.eq(turma.getId())).list();
        }catch (Exception e){
            e.printStackTrace();
        }

        List<FrequenciaDia> frequencias = new ArrayList<FrequenciaDia>();

        if(aulasExtras != null) {
            for (AulaExtra aulaExtra : aulasExtras) {
                FrequenciaDia frequenciaDia = new FrequenciaDia();
                frequenciaDia.setData(new Date(aulaExtra.getDataAula()));
                frequenciaDia.setMaxFaltas(aulaExtra.getNumeroAulas());
                frequenciaDia.setTurma(turma);
                frequenciaDia.setStatus(StatusFrequenciaDia.AULA_EXTRA);
                frequenciaDia.setFrequencias(new ArrayList<Frequencia>());

                frequencias.add(frequenciaDia);
            }
        }

        return frequencias;
    }

    /**
     * Coloca os feriados do ano na lista de frequencia
     * @param turma para pegar a escola
     * @param calendarioEscolar para pegar o ano
     * @param datasAulasFrequenciaDia lista de dias para marcar feriado
     */
    private static void getFeriadosFrequenciaDia(Turma turma, CalendarioEscolar calendarioEscolar, List<FrequenciaDia> datasAulasFrequenciaDia){
        // Fetches the school's holidays from the start to the end of the calendar's year in
        // ascending date order, so each holiday is placed after the ones already inserted.
        List<Feriado> feriados =  DAOFactory.getSession().getFeriadoDao().queryBuilder().where(
                FeriadoDao.Properties.IdEscola.eq(turma.getEscola().getId()),
                FeriadoDao.Properties.Data.between(CalendarUtils.calculaComecoAno(calendarioEscolar.getAno()).getTime(),
                        CalendarUtils.calculaFimAno(calendarioEscolar.getAno()).getTime())
        )
                .orderAsc(FeriadoDao.Properties.Data).list();

        // With an empty day list the inner loop never runs, so holidays are added only when at
        // least one class day exists.
        for (Feriado feriado: feriados){
            // This relies on the list being in ascending date order, as adicionarFrequenciaNaOrdem
            // builds it, so the first later entry marks where the holiday goes. A holiday on a
            // class day only re-marks that entry, and one after the last entry goes at the end.
            for (int i = 0; i < datasAulasFrequenciaDia.size(); i++){
                FrequenciaDia frequenciaDia = datasAulasFrequenciaDia.get(i);

                if (CalendarUtils.isMesmoDia(frequenciaDia.getData(), new Date(feriado.getData()))){
                    frequenciaDia.setStatus(StatusFrequenciaDia.FERIADO);
                    frequenciaDia.setNota(feriado.getDescricao());
                } else if (frequenciaDia.getData().getTime() > feriado.getData() || i == datasAulasFrequenciaDia.size() - 1) {
                    FrequenciaDia feriadoFrequenciaDia = new FrequenciaDia();
                    feriadoFrequenciaDia.setData(new Date(feriado.getData()));
                    feriadoFrequenciaDia.setFrequencias(new ArrayList<Frequencia>());
                    feriadoFrequenciaDia.setStatus(StatusFrequenciaDia.FERIADO);
                    feriadoFrequenciaDia.setMaxFaltas(0);
                    feriadoFrequenciaDia.setNota(feriado.getDescricao());
                    // The holiday goes before the current entry when that entry is later,
                    // otherwise after it because it is the last one. The break is required because
                    // the list has just grown: continuing would meet later entries again and
                    // insert the same holiday repeatedly.
                    datasAulasFrequenciaDia.add(frequenciaDia.getData().getTime() > feriado.getData() ? i : i + 1, feriadoFrequenciaDia);
                    break;
                    //Se tiver mais feriados, eles são adicionados na próxima iteração
                }
            }
        }
    }

    /**
     * Coloca interrupções da escola ou do professor da turma na data exata da aula
     * @param turma para pegar a escola e usuário
     * @param calendarioEscolar para pegar o ano
     * @param datasAulasFrequenciaDia lista de dias para marcar interrupção
     */
    private static void getInterrupcoesFrequenciaDia(Turma turma, CalendarioEscolar calendarioEscolar, List<FrequenciaDia> datasAulasFrequenciaDia){
        QueryBuilder<InterrupcaoEscola> interrupcaoQueryBuilder = DAOFactory.getSession().getInterrupcaoEscolaDao().queryBuilder();

        // Selects interruptions that start and end within the calendar year and belong either to
        // the group's school or to the group's teacher, ordered by start.
        List<InterrupcaoEscola> interrupcaoEscolas = interrupcaoQueryBuilder.where(
                InterrupcaoEscolaDao.Properties.Inicio.ge(CalendarUtils.calculaComecoAno(calendarioEscolar.getAno()).getTime()),
                InterrupcaoEscolaDao.Properties.Fim.le(CalendarUtils.calculaFimAno(calendarioEscolar.getAno()).getTime()),
                interrupcaoQueryBuilder.or(
                        InterrupcaoEscolaDao.Properties.IdEscola.eq(turma.getEscola().getId()),
                        InterrupcaoEscolaDao.Properties.IdProfessor.eq(turma.getUsuario().getId())
                )
        ).orderAsc(InterrupcaoEscolaDao.Properties.Inicio).list();

        // Each interruption is walked day by day from its start until estorouPrazo reports its end
        // has passed. Interruptions with no turno, or with the INTEGRAL turno, apply to every
        // group.
        for (InterrupcaoEscola interrupcaoEscola: interrupcaoEscolas){
            Calendar calendarioData = Calendar.getInstance();
            calendarioData.setTime(new Date(interrupcaoEscola.getInicio()));

            //Não inutilizar dias de um turno diferente em caso de interrupção para um turno específico.
            if (interrupcaoEscola.getIdTurno() != null && interrupcaoEscola.getIdTurno() != Turno.INTEGRAL.getId() &&
                    !interrupcaoEscola.getIdTurno().equals(turma.getIdTurno())) continue;

            // i is reset for each interruption, then kept across its days. The days only move
            // forward and the list is sorted, so the scan for the current day can resume where it
            // stopped.
            int i = 0;
            while(!CalendarUtils.estorouPrazo(new Date(interrupcaoEscola.getFim()), calendarioData.getTime())) {
                // Skips entries for which calculoDias(current day, entry) is negative, leaving i
                // at the first candidate entry or at the end of the list.
                while (i < datasAulasFrequenciaDia.size() && CalendarUtils.calculoDias(calendarioData.getTime(), datasAulasFrequenciaDia.get(i).getData()) < 0) {
                    i++;
                }

                // A class day already on this date is re-marked as an interruption, which
                // overrides an earlier FERIADO mark.
                if (i < datasAulasFrequenciaDia.size() && CalendarUtils.isMesmoDia(calendarioData.getTime(), datasAulasFrequenciaDia.get(i).getData())) {
                    datasAulasFrequenciaDia.get(i).setStatus(StatusFrequenciaDia.INTERRUPCAO);
                    datasAulasFrequenciaDia.get(i).setNota(interrupcaoEscola.getDescricao());
                } else {
                    FrequenciaDia frequenciaDia = new FrequenciaDia();
                    frequenciaDia.setData(calendarioData.getTime());
                    frequenciaDia.setFrequencias(new ArrayList<Frequencia>());
                    frequenciaDia.setStatus(StatusFrequenciaDia.INTERRUPCAO);
                    frequenciaDia.setMaxFaltas(0);
                    frequenciaDia.setNota(interrupcaoEscola.getDescricao());

                    // Inserting at i keeps the list sorted. The new day goes before the first
                    // entry that was not skipped, or at the end when all were skipped. Days with
                    // no class are added too, so each day of the interruption is shown.
                    datasAulasFrequenciaDia.add(i, frequenciaDia);
                }
                calendarioData.add(Calendar.DATE, 1);
            }
        }
    }

    /**
     * Selection sort over timetable entries. Entries with a change date come before those without
     * one, in ascending change-date order. Entries with the same change date (both null counts as
     * the same) are ordered by weekday, then by start time, with a missing start placed after any
     * present one. It runs in quadratic time and is not stable.
     */
    public static void ordenaListaHorarios(List<Horario> horarios){
        for (int i = 0; i < horarios.size(); i++) {
            int indiceMenor = i;
            for (int j = i + 1; j < horarios.size(); j++){
                if (horarios.get(j).getDataAlteracao() == null ? horarios.get(indiceMenor).getDataAlteracao() == null
                        : horarios.get(j).getDataAlteracao().equals(horarios.get(indiceMenor).getDataAlteracao())){
                    if (horarios.get(j).getDia() == horarios.get(indiceMenor).getDia()){
                        if (horarios.get(j).getInicio() != null && horarios.get(indiceMenor).getInicio() == null){
                            indiceMenor = j;
                        }else if (horarios.get(j).getInicio() != null && horarios.get(indiceMenor).getInicio() != null &&
                                    horarios.get(j).getInicio() < horarios.get(indiceMenor).getInicio()){
                            indiceMenor = j;
                        }
                    }else if (horarios.get(j).getDia() < horarios.get(indiceMenor).getDia()){
                        indiceMenor = j;
                    }
                }else if (horarios.get(j).getDataAlteracao() != null && horarios.get(indiceMenor).getDataAlteracao() == null){
                    indiceMenor = j;
                }else if (horarios.get(j).getDataAlteracao() != null && horarios.get(indiceMenor).getDataAlteracao() != null &&
                            horarios.get(j).getDataAlteracao() < horarios.get(indiceMenor).getDataAlteracao()){
                    indiceMenor = j;
                }
            }

            // Each pass swaps the smallest remaining entry into position i; swapping when
            // indiceMenor equals i leaves the list unchanged.
            Horario horario = horarios.get(i);
            horarios.set(i, horarios.get(indiceMenor));
            horarios.set(indiceMenor, horario);
        }
    }

    public static List<FrequenciaDia> getDatasAulasFrequenciaDia(Turma turma, Integer bimestre){
        QueryBuilder<Horario> horarioQueryBuilder = DAOFactory.getSession().getHorarioDao().queryBuilder();
        List<Horario> horarios = horarioQueryBuilder.where(
                HorarioDao.Properties.IdTurma.eq(turma.getId()))
                .orderAsc(HorarioDao.Properties.DataAlteracao, HorarioDao.Properties.Dia, HorarioDao.Properties.Inicio)
                .list();

        // Without timetable entries no class day can be derived, so a business exception with no
        // message is thrown.
        if (horarios == null || horarios.size() == 0){
            throw new NegocioException();
        }

        CalendarioEscolar calendarioEscolar = getCalendarioTurma(turma);

        if (calendarioEscolar == null) {
            throw new NegocioException("Não foram encontrados calendários ativos para a turma.\nExperimente sincronizar novamente.");
        }

        // SQLite sorts NULL first in ascending order, so the query alone would put undated entries
        // first. The in-memory sort moves them after the dated ones, which the range logic below
        // depends on.
        ordenaListaHorarios(horarios);

        // Dates that already have attendance records between the first bimester's start and the
        // fourth bimester's end; each generated day is marked LANCADA or NAO_LANCADA against them.
        List<Date> datasLancadas = getDiasComFrequenciaByTurmaPeriodo(turma, calendarioEscolar.getInicioBim1(), calendarioEscolar.getFimBim4());

        // datasAulaAux holds, at the same index, the date of each entry in
        // datasAulasFrequenciaDia, so an index found by getIndexInList in one list addresses the
        // matching entry in the other. Both lists are kept aligned until the timetable loop ends.
        List<Date> datasAulaAux = new ArrayList<Date>();
        List<FrequenciaDia> datasAulasFrequenciaDia = new ArrayList<FrequenciaDia>();

        //Primeiro dia é o mesmo da primeira carga de horário e último dia o do primeiro horário de exceção
        Date dataInicial = new Date(calendarioEscolar.getInicioBim1());
        Date dataFinal = new Date(calendarioEscolar.getFimBim4());

        //Para auxiliar na definição do intervalo de datas
        boolean usandoHorariosPadroes = false;

        // Each entry applies from dataInicial to dataFinal. The first entry opens the range at the
        // first bimester's start and closes it at its change date, or at the fourth bimester's
        // end. A later entry with a different change date starts a new range where the previous
        // one ended.
        for (Horario horario : horarios) {
            if(datasAulaAux.isEmpty()) {
                dataInicial = new Date(calendarioEscolar.getInicioBim1());
                dataFinal = (horario.getDataAlteracao() != null) ? new Date(horario.getDataAlteracao()) : new Date(calendarioEscolar.getFimBim4());
                // usandoHorariosPadroes takes the entry's isAtivo flag. An undated entry opens the
                // final range, from the last change date to the year's end, only while this flag
                // is false; otherwise undated entries reuse the current range.
                usandoHorariosPadroes = horario.isAtivo();
            }else if (horario.getDataAlteracao() != null && !CalendarUtils.isMesmoDia(new Date(horario.getDataAlteracao()), dataFinal)) {
                dataInicial = dataFinal;
                dataFinal = new Date(horario.getDataAlteracao());
                //Toda vez que essa data mudar, application atuará como se fosse um padrão novo
                usandoHorariosPadroes = horario.isAtivo();
            }else if (horario.getDataAlteracao() == null && !usandoHorariosPadroes){
                //Horário padrão após exceções: vale da última data de alteração até o fim do ano
                dataInicial = dataFinal;
                if (dataInicial == null) {
                    dataInicial = getDataValidaAulaByHorarioCalendario(horario, calendarioEscolar, dataInicial);
                }
                dataFinal = new Date(calendarioEscolar.getFimBim4());
                //Toda vez que essa data mudar, application atuará como se fosse um padrão novo
                usandoHorariosPadroes = true;
            }

            // Moves to the first date on or after dataInicial that falls on the entry's weekday,
            // in Calendar numbering. If dataInicial's weekday is already past it, the date jumps a
            // week ahead before DAY_OF_WEEK is set within that week. Example: a Thursday (5) and
            // dia 2 (Monday) give the following Monday.
            Calendar calendarioData = Calendar.getInstance();
            calendarioData.setTime(dataInicial);
            if(calendarioData.get(Calendar.DAY_OF_WEEK) > horario.getDia()) calendarioData.add(Calendar.DAY_OF_MONTH, 7);
            calendarioData.set(Calendar.DAY_OF_WEEK, horario.getDia());


            // Steps a week at a time while on or before dataFinal. A range's end is also the next
            // range's start, so a boundary day can be reached by both ranges; there getIndexInList
            // finds it, and it counts as an extra slot rather than a new day.
            while (calendarioData.getTime().getTime() <= dataFinal.getTime()){
                int i = getIndexInList(datasAulaAux, calendarioData.getTime());

                if (i == -1){
                    // With a bimester given, only days that getBimestreByAula places in it are
                    // created. Without one, any day inside one of the four periods is created, so
                    // days in breaks between bimesters are dropped.
                    if((bimestre != null) && (getBimestreByAula(calendarioData.getTime(), calendarioEscolar) == bimestre)) {
                        adicionarFrequenciaNaOrdem(turma, datasAulasFrequenciaDia, datasAulaAux, datasLancadas, calendarioData.getTime());
                    }else if (bimestre == null){
                        if (CalendarUtils.isDentroPeriodo(new Date(calendarioEscolar.getInicioBim1()), new Date(calendarioEscolar.getFimBim1()), calendarioData.getTime()) ||
                                CalendarUtils.isDentroPeriodo(new Date(calendarioEscolar.getInicioBim2()), new Date(calendarioEscolar.getFimBim2()), calendarioData.getTime()) ||
                                CalendarUtils.isDentroPeriodo(new Date(calendarioEscolar.getInicioBim3()), new Date(calendarioEscolar.getFimBim3()), calendarioData.getTime()) ||
                                CalendarUtils.isDentroPeriodo(new Date(calendarioEscolar.getInicioBim4()), new Date(calendarioEscolar.getFimBim4()), calendarioData.getTime())) {
                            adicionarFrequenciaNaOrdem(turma, datasAulasFrequenciaDia, datasAulaAux, datasLancadas, calendarioData.getTime());
                        }
                    }
                } else {
                    // A day already present means another timetable slot on the same day. For
                    // ordinary diaries each slot adds one allowed absence, so two slots give 2,
                    // while polivalente or competências diaries and grouping classes stay at 1.
                    if (!TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isPolivalente() && !TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isCompetenciasHabilidades() && !turma.getAgrupadora()){
                        datasAulasFrequenciaDia.get(i).setMaxFaltas(datasAulasFrequenciaDia.get(i).getMaxFaltas() + 1);
                    } else {
                        datasAulasFrequenciaDia.get(i).setMaxFaltas(1);
                    }
                }
                calendarioData.add(Calendar.DATE,7);
            }
        }

        // Holidays and interruptions are applied only after every class day exists, because both
        // insert into or re-mark the sorted list. Interruptions run second, so a day that is both
        // a holiday and an interruption ends up INTERRUPCAO with the interruption's note.
        getFeriadosFrequenciaDia(turma, calendarioEscolar, datasAulasFrequenciaDia);

        getInterrupcoesFrequenciaDia(turma, calendarioEscolar, datasAulasFrequenciaDia);

        // Both cover the whole year: with a bimester given, only the days inside it are kept.
        for (Iterator<FrequenciaDia> dias = datasAulasFrequenciaDia.iterator(); bimestre != null && dias.hasNext(); ) {
            if (getBimestreByAula(dias.next().getData(), calendarioEscolar) != bimestre)
                dias.remove();
        }

        // Extra classes are appended, not merged, so a day with both regular and extra classes
        // yields two entries. With a bimester given, only its extra classes are kept.
        for (FrequenciaDia aulaExtra : getDatasAulasExtrasFrequenciaDia(turma)) {
            if (bimestre == null || getBimestreByAula(aulaExtra.getData(), calendarioEscolar) == bimestre)
                datasAulasFrequenciaDia.add(aulaExtra);
        }

        //Organiza a lista de frequencias para que as datas estejam ordenadas do início para o fim do ano
        Collections.sort(datasAulasFrequenciaDia, new Comparator<FrequenciaDia>() {
            @Override
            public int compare(FrequenciaDia dia1, FrequenciaDia dia2) {
                // Collections.sort is stable, so a regular entry and an extra class on the same
                // day keep their order, with the regular entry first.
                return dia1.getData().compareTo(dia2.getData());
            }
        });

        return datasAulasFrequenciaDia;
    }

    /**
     * Adiciona dias de frequência de maneira organizada na lista de frequencias do dia (usada na utilização de horários)
     * @param frequenciasDias a lista de frequencias dos dias
     * @param datasAulas lista das datas das aulas
     * @param dia dia a ser inserido
     */
    private static void adicionarFrequenciaNaOrdem(Turma turma, List<FrequenciaDia> frequenciasDias, List<Date> datasAulas, List<Date> datasLancadas, Date dia){
        // Finds the index just after every date not later than dia by raw timestamp. The date and
        // its entry are then inserted at that same index in both lists, keeping them aligned and
        // sorted.
        int posicao = 0;
        while (posicao < datasAulas.size() && datasAulas.get(posicao).getTime() <= dia.getTime()) posicao++;

        FrequenciaDia frequenciaDia = new FrequenciaDia();

        frequenciaDia.setData(dia);
        frequenciaDia.setFrequencias(new ArrayList<Frequencia>());
        // LANCADA when any attendance record falls on the same day, otherwise NAO_LANCADA.
        frequenciaDia.setStatus((getIndexInList(datasLancadas, dia) != -1) ? StatusFrequenciaDia.LANCADA : StatusFrequenciaDia.NAO_LANCADA);
        // Ordinary diaries start at the new entry's current maxFaltas plus one; polivalente or
        // competências diaries are fixed at 1.
        if (!TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isPolivalente() && !TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isCompetenciasHabilidades())
            frequenciaDia.setMaxFaltas(frequenciaDia.getMaxFaltas() + 1);
        else
            frequenciaDia.setMaxFaltas(1);
        frequenciaDia.setTurma(turma);

        datasAulas.add(posicao, dia);
        frequenciasDias.add(posicao, frequenciaDia);
    }

    /**
     * Maps the group's attendance records within the period to their class dates. Several records
     * on one day give repeated dates, and getIndexInList then returns the first match.
     */
    private static List<Date> getDiasComFrequenciaByTurmaPeriodo(Turma turma, long inicioBim, long fimBim) {
        List<Frequencia> frequencias = FrequenciaSIGDao.getFrequenciasByTurmaPeriodo(turma, inicioBim, fimBim);
        List<Date> datas = new ArrayList<Date>(frequencias.size());

        for (Frequencia frequencia : frequencias){
            datas.add(new Date(frequencia.getDataAula()));
        }

        return datas;
    }

    /**
     * Linear search comparing each date with isMesmoDia; returns the first matching index, or -1
     * when no date matches.
     */
    private static int getIndexInList(List<Date> datas, Date dia) {
        for(int i = 0; i < datas.size(); i++) {
            if(CalendarUtils.isMesmoDia(datas.get(i), dia)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns a one-element list holding a NAO_LANCADA day at the start of the requested bimester
     * with zero allowed absences, instead of days derived from the timetable.
     */
    public static List<FrequenciaDia> getDatasAulasConteudosAnosIniciais(Turma turma, Integer bimestre){
        CalendarioEscolar calendarioEscolar = getCalendarioTurma(turma);

        List<FrequenciaDia> frequenciaDiasConteudos = new ArrayList<>();

        FrequenciaDia frequenciaDia = new FrequenciaDia();

        frequenciaDia.setData(new Date(calendarioEscolar.getInicioBim(bimestre)));
        frequenciaDia.setFrequencias(new ArrayList<Frequencia>());
        frequenciaDia.setStatus(StatusFrequenciaDia.NAO_LANCADA);
        frequenciaDia.setMaxFaltas(0);
        frequenciaDiasConteudos.add(frequenciaDia);

        return frequenciaDiasConteudos;
    }
}
