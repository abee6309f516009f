package br.com.solsatia.sigeducmobileprofessor.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.adapter.FrequenciaCalendarAdapter;
import br.com.solsatia.sigeducmobileprofessor.adapter.FrequenciaCalendarWeekAdapter;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.excecoes.NegocioException;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.CalendarUtils;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.CalendarioEscolarSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaCalendarDay;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.objects.StatusFrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shows one month of the class's school days as a grid, paging only between the months of the
 * first and last entries in frequencias.
 */
public class CalendarFragment extends AbstractFragment<Turma> implements AdapterView.OnItemClickListener {
	
	/**
	 * Thresholds are compared with MotionEvent coordinates in pixels and with fling velocity in
	 * pixels per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	
	/**
	 * GridView
	 */
	private GridView mGvCalendar;
	/**
	 * Calendar adapter
	 */
	private FrequenciaCalendarAdapter mCalendarAdapter;
	/**
	 * Arraylist to store days data
	 */
	private ArrayList<FrequenciaCalendarDay> mDayList;
	/**
	 * GestureDetector instance
	 */
	private GestureDetector gestureDetector;
	/**
	 * Keyed by the zero-based Calendar month constants, so the shown calendar's MONTH value can be
	 * looked up directly.
	 */
	private static HashMap<Integer,String> meses = new HashMap<Integer, String>();
	/**
	 * {@link TextView} to display month and year at the top
	 */
	private TextView txtMesAno;
	/**
	 * Boolean variable to store the status of onItemClick event
	 */
	private boolean clicked;
	/**
	 * Lista de frequencias das turmas, contendo todos os dias letivos.
	 */
	public static List<FrequenciaDia> frequencias;
	/**
	 * Posicao do primeiro dia de aula da turma.
	 */
	private int primeiroMes = 0;
	/**
	 * Posicao do ultimo dia de aula da turma.
	 */
	private int ultimoMes = 0;
	/**
	 * Ano referente ao mes mostrado no calendario.
	 */
	private int ano = 0;
	/**
	 * Mes atual mostrado no calendario
	 */
	private int mesAtual = -1;
	/**
	 * Botao de voltar mes
	 */
	ImageView imgBtnVoltar;
	/**
	 * Botao de avancar mes
	 */
	ImageView imgBtnAvancar;
	
	Calendar mThisMonthCalendar;


	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.gv_calendar_activity, container, false);

		adicionarDadosExtrasTextoSimples(view,
				(obj.getCodigo() != null ? obj.getCodigo() + " - " : "")
				+ (obj.getComponente() != null ? obj.getComponente() : ""));

		clicked = false;
		// -1 means no saved month. The value is saved before opening a day and reset to -1 in
		// onDestroyView.
		mesAtual = getSIGEducApplication().loadFromPreferences("ULTIMO_MES_VISTO", -1);

		getFragmentActivity().setAjuda(false);

		setTitleBar(view, R.string.inc_frequencias, R.drawable.icon_frequencias_peq);
		showHelper(TipoHelper.FREQUENCIAS);

		txtMesAno = view.findViewById(R.id.txtViewData);

		try {
			// The rest of the class treats the first element as the start of the period and the
			// last as its end, so the list must be non-empty and ordered by date.
			frequencias = CalendarioEscolarSIGDao.getDatasAulasFrequenciaDia(obj);
		} catch (NegocioException e) {
			e.printStackTrace();

			if (ValidatorUtil.isEmpty(e.getMessage()))
				getFragmentActivity().adicionarEMostrarErro(R.string.erro_turma_sem_horario);
			else
				getFragmentActivity().adicionarEMostrarErro(e.getMessage());

			// On failure the view is never built and no other field is set, so nothing else in
			// this fragment may run after this return.
			getFragmentActivity().backFragment();

			return null;
		}

		prepararCalendarioFrequencia(view);

		return view;
	}

	/**
	 * Substitui o calendario atual pelo mes anterior.
	 */
	private void verMesAnterior() {
		// Moves within the same year while above primeiroMes. Otherwise it jumps to December of
		// the previous year, unless the first month of the period is already shown.
		if (mThisMonthCalendar.get(Calendar.MONTH) > primeiroMes) {
			mThisMonthCalendar = getLastMonth(mThisMonthCalendar);
			getCalendar(mThisMonthCalendar);
		} else if (!isInicioFrequencia()) {
			ano--;
			mThisMonthCalendar = Calendar.getInstance();
			mThisMonthCalendar.set(Calendar.DATE, 1);
			mThisMonthCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
			mThisMonthCalendar.set(Calendar.YEAR, ano);
			getCalendar(mThisMonthCalendar);
		}

		// Both buttons are shown first and then hidden again as needed by
		// setarVisibilidadeBotoesTransicao.
		imgBtnVoltar.setVisibility(View.VISIBLE);
		imgBtnAvancar.setVisibility(View.VISIBLE);

		setarVisibilidadeBotoesTransicao();
	}

	/**
	 * Substitui o calendario atual pelo proximo mes.
	 */
	private void verProximoMes() {
		if (mThisMonthCalendar.get(Calendar.MONTH) < ultimoMes) {
			mThisMonthCalendar = getNextMonth(mThisMonthCalendar);
			getCalendar(mThisMonthCalendar);
		} else if (!isFimFrequencia()) {
			ano++;
			mThisMonthCalendar = Calendar.getInstance();
			mThisMonthCalendar.set(Calendar.DATE, 1);
			mThisMonthCalendar.set(Calendar.MONTH, Calendar.JANUARY);
			mThisMonthCalendar.set(Calendar.YEAR, ano);
			getCalendar(mThisMonthCalendar);
		}

		setarVisibilidadeBotoesTransicao();
	}

	/**
	 * Controla a visibilidade do botao de transicao de mes.
	 */
	private void setarVisibilidadeBotoesTransicao() {
		if (isInicioFrequencia())
			imgBtnVoltar.setVisibility(View.INVISIBLE);
		else
			imgBtnVoltar.setVisibility(View.VISIBLE);

		if (isFimFrequencia())
			imgBtnAvancar.setVisibility(View.INVISIBLE);
		else
			imgBtnAvancar.setVisibility(View.VISIBLE);
	}

	/**
	 * Verifica se o mes e ano atual de visualizacao representa o ultimo mes & ano do perido de frequencia
	 * 
	 * @return true caso seja final, senao false.
	 */
	private boolean isFimFrequencia() {
		// Compares against the ano field, so ano must stay in step with the year being shown.
		Date data = frequencias.get(frequencias.size() - 1).getData();
		return (mThisMonthCalendar.get(Calendar.MONTH) >= CalendarUtils.getMesByData(data) && ano == CalendarUtils.getAno(data));
	}
	
	/**
	 * Verifica se o mes e ano atual de visualizacao representa o primeiro mes & ano do perido de frequencia
	 * 
	 * @return True caso seja o inicio, senao false.
	 */
	private boolean isInicioFrequencia() {
		Date data = frequencias.get(0).getData();
		return (mThisMonthCalendar.get(Calendar.MONTH) <= CalendarUtils.getMesByData(data) && ano == CalendarUtils.getAno(data));
	}

	protected void prepararCalendarioFrequencia(View view) {
		// The shown year starts at the class's year, not the current year.
		ano = this.obj.getAno();
		
		meses = getMesesCalendario();

		gestureDetector = new GestureDetector(new MyGestureDetector());

		mGvCalendar = view.findViewById(R.id.gv_calendar_activity_gv_calendar);

		GridView calendarHeader = view.findViewById(R.id.calendarheader);

		mGvCalendar.setOnItemClickListener(this);

		// bind the listener
		mGvCalendar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});

		imgBtnVoltar = view.findViewById(R.id.imgBtnVoltar);
		imgBtnAvancar = view.findViewById(R.id.imgBtnAvancar);

		imgBtnVoltar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verMesAnterior();
			}
		});

		imgBtnAvancar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verProximoMes();
			}
		});

		mDayList = new ArrayList<FrequenciaCalendarDay>();

		// Mostrar o calendário com os dias da semana (Dom, Seg, Ter...)
		calendarHeader.setAdapter(new FrequenciaCalendarWeekAdapter(getActivity()));

		// The day is set to 1 before the year and month. On a 31st, setting April first would roll
		// over into May.
		mThisMonthCalendar = Calendar.getInstance();
		mThisMonthCalendar.set(Calendar.DATE, 1);
		mThisMonthCalendar.set(Calendar.YEAR, ano);
		
		if (mesAtual != -1) {
			// Mes atual já esta definido.
			mThisMonthCalendar.set(Calendar.MONTH, mesAtual);
		} else {
			// Definir o mes atual como o mes de "hoje".
			mesAtual =  mThisMonthCalendar.get(Calendar.MONTH);
		}

		// Posicao do primeiro e ultimo mes do periodo de frequencia, para controlar a paginacao do calendario.

		Date dataFinal = frequencias.get(frequencias.size()-1).getData();
		Date dataInicial = frequencias.get(0).getData();

		// Date.getMonth is zero-based like Calendar.MONTH, so the two can be compared directly.
		primeiroMes = dataInicial.getMonth();
		ultimoMes = dataFinal.getMonth();

		// Controlar caso o periodo abranja mais de um ano
		if (dataFinal.getYear() > dataInicial.getYear()) {
			// When the period crosses into another year, forward paging in the first year runs up
			// to December. After that, isFimFrequencia decides where paging stops.
			ultimoMes = Calendar.DECEMBER;
		}

		// Definir a instancia do calendar e passa-la para getCalendar
		if (mThisMonthCalendar.get(Calendar.MONTH) < ultimoMes) {
			if (mThisMonthCalendar.get(Calendar.MONTH) > primeiroMes) {
				getCalendar(mThisMonthCalendar);
			} else {
				mThisMonthCalendar.set(Calendar.MONTH, primeiroMes);
				getCalendar(mThisMonthCalendar);
			}
		}
		else {
			mThisMonthCalendar.set(Calendar.MONTH, ultimoMes);
			getCalendar(mThisMonthCalendar);
		}

		setarVisibilidadeBotoesTransicao();
	}
	
	private HashMap<Integer, String> getMesesCalendario() {
		HashMap<Integer, String> meses = new HashMap<Integer, String>();
		meses.put(Calendar.JANUARY, "Janeiro");
		meses.put(Calendar.FEBRUARY, "Fevereiro");
		meses.put(Calendar.MARCH, "Março");
		meses.put(Calendar.APRIL, "Abril");
		meses.put(Calendar.MAY, "Maio");
		meses.put(Calendar.JUNE, "Junho");
		meses.put(Calendar.JULY, "Julho");
		meses.put(Calendar.AUGUST, "Agosto");
		meses.put(Calendar.SEPTEMBER, "Setembro");
		meses.put(Calendar.OCTOBER, "Outubro");
		meses.put(Calendar.NOVEMBER, "Novembro");
		meses.put(Calendar.DECEMBER, "Dezembro");
		
		return meses;
	}

	/**
	 * Cria o calendario do adaptador
	 * 
	 * @param calendar 
	 */
	private void getCalendar(Calendar calendar) {
		// Limpar o array primeiro
		mDayList.clear();

		// dia da semana do primeiro dia do mes
		int dias = calendar.get(Calendar.DAY_OF_WEEK);
		// numero de dias no mes
		int diasNoMes = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// definir para o mes anterior
		calendar.add(Calendar.MONTH, -1);
		// This length fills the leading cells from the previous month. DATE is 1, so stepping back
		// and forward never changes the day.
		int ultimoDiaMesPassado = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// definir novamente
		calendar.add(Calendar.MONTH, 1);
		
		// DAY_OF_WEEK 1 is Sunday. The grid starts on Sunday, so a month starting on Sunday gets a
		// full leading row of seven previous-month days.
		if (dias == Calendar.SUNDAY) {
			dias = 8;
		}
		
		// preenc o calendario
		// add os dias do ultimo mes
		for (int i = 0; i < dias - 1; i++) {
			FrequenciaCalendarDay item = new FrequenciaCalendarDay();
			// Leading cells count up to the previous month's last day. With dias = 4 and a 30-day
			// previous month, the cells are 28, 29 and 30.
			item.setDay(Integer.toString((ultimoDiaMesPassado - (dias - 2)) + i));
			item.setInMonth(false);
			mDayList.add(item);
		}
		// add os dias do mes atual
		for (int i = 1; i <= diasNoMes; i++) {
			FrequenciaCalendarDay item = new FrequenciaCalendarDay();
			
			item.setDay(Integer.toString(i));
			item.setInMonth(true);
			mDayList.add(item);
		}
		// add os dias restantes da semana
		int diasJaPreenchidos = dias + diasNoMes - 1;
		// diasRestantes is one more than the number of trailing cells, because the loop below
		// starts at 1. For example, 33 filled cells give 42 - 33 + 1 = 10. That is more than 7, so
		// it becomes 35 - 33 + 1 = 3: two trailing cells and 35 in total. With 36 filled cells, 7
		// stays and six cells are added; with 38, 5 stays and four are added, 42 in total.
		int diasRestantes = 42 - diasJaPreenchidos + 1;
		
		if (diasRestantes > 7) {
			diasRestantes = 35 - diasJaPreenchidos + 1;
		}
		
		for (int i = 1; i < diasRestantes; i++) {
			FrequenciaCalendarDay item = new FrequenciaCalendarDay();
			item.setDay(Integer.toString(i));
			item.setInMonth(false);
			mDayList.add(item);
		}

		// definir o mes / ano atual
		txtMesAno.setText((meses.get(mThisMonthCalendar.get(Calendar.MONTH)) + " " + mThisMonthCalendar
				.get(Calendar.YEAR)).toUpperCase(Locale.getDefault()));

		initCalendarAdapter();
	}

	/**
	 * Calcular e retornar o mes anterior
	 * 
	 * @param calendar
	 *			calendario atual
	 * @return Objeto contendo o calendario do mes anterior.
	 */
	private Calendar getLastMonth(Calendar calendar) {
		// Moving to day 1 keeps the calendar on the first of a month, because getCalendar reads
		// DAY_OF_WEEK as the weekday of the first day.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, -1);
		return calendar;
	}

	/**
	 * Retornar o proximo mes
	 * 
	 * @param calendar
	 * @return Objeto contendo o calendario do mes seguinte.
	 */
	private Calendar getNextMonth(Calendar calendar) {
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, 1);
		return calendar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		FrequenciaCalendarDay currentItem = (FrequenciaCalendarDay) mCalendarAdapter.getItem(position);
		
		// clicked blocks a second day from opening while the first is being opened. It is reset
		// only when the view is loaded again.
		if (currentItem.isInMonth() && !clicked) {

			FrequenciaDia diaDeAula = mCalendarAdapter.getDiaDeAula(currentItem);

			// Verificar se o dia clicado é um dia de aula
			if (diaDeAula == null) {
				getFragmentActivity().adicionarEMostrarWarning(getString(R.string.erro_frequencia_dia_inadequado));
				return;
			}

			// Holidays and interruptions are answered with their note before the date check runs.
			if (diaDeAula.getStatus() == StatusFrequenciaDia.FERIADO) {
				getFragmentActivity().adicionarEMostrarInformacao(diaDeAula.getNota());
				return;
			} else if (diaDeAula.getStatus() == StatusFrequenciaDia.INTERRUPCAO) {
				getFragmentActivity()
						.adicionarEMostrarInformacao(
								ValidatorUtil.isNotEmpty(diaDeAula.getNota()) ? diaDeAula.getNota() : getString(R.string.erro_interrupcao_sem_nota));
				return;
			}

			// Nao deixar o usuario gerenciar frequencias em dias a partir do dia seguinte ao atual.
			if (CalendarUtils.calculoDias(diaDeAula.getData(), new Date()) < 0) {
				getFragmentActivity().adicionarEMostrarErro(R.string.erro_frequencias_futuras);
				return;
			}

			clicked = true;

			// Read back in loadView so the same month can be shown again.
			getSIGEducApplication().saveInPreferences("ULTIMO_MES_VISTO", mThisMonthCalendar.get(Calendar.MONTH));

			FrequenciasFragment frequenciasFragment = new FrequenciasFragment();

			// The next fragment receives the class first and the chosen day second.
			frequenciasFragment.setObj(new Object[] { obj, diaDeAula });

			switchContent(frequenciasFragment);
		}
	}

	/**
	 * Inicia o adaptador de calendario no gridview
	 */
	private void initCalendarAdapter() {

		// With java.util.Date, day 1 is set before the month for the same rollover reason. Years
		// count from 1900.
		Date dataAux = new Date();
		dataAux.setDate(1);
		dataAux.setMonth(mThisMonthCalendar.get(Calendar.MONTH));
		dataAux.setYear(mThisMonthCalendar.get(Calendar.YEAR) - 1900);

		mCalendarAdapter = new FrequenciaCalendarAdapter(getActivity(), R.layout.day, mDayList, dataAux,
				frequencias);

		mGvCalendar.setAdapter(mCalendarAdapter);
	}

	// Classe para detectar gestos do usuário. Detectar esquerda e direita para transitar entre calendários.
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Flings that travel too far vertically are ignored so that scrolling is not taken as
			// paging.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				return false;
			}
			// direita para a esquerda
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				verProximoMes();
			}
			// esquerda para a direita
			else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				verMesAnterior();
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning false leaves the touch unconsumed, so the GridView still handles the event
			// itself and item clicks keep working.
			return false;
		}
	};

	public int getAno() {
		return ano;
	}

	public void setAno(int ano) {
		this.ano = ano;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Resetting to -1 makes the next calendar start from the current month unless a month is
		// saved again.
		getSIGEducApplication().saveInPreferences("ULTIMO_MES_VISTO", -1);
	}
}
