/*
 * Lists a class's lesson contents for one bimester and merges stored records with the lesson days
 * from the school calendar. Each class day, other than holidays and interruptions, then has an
 * entry. The merged list is handed to ConteudoListAdapter, which edits those same objects, and
 * getConteudos returns them.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.solsatia.portalsigeduc.activity.R;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.AbstractFragment;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.CalendarUtils;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dao.CalendarioEscolarSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dao.ConteudoSIGDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Conteudo;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.objects.FrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.objects.StatusFrequenciaDia;
import br.com.solsatia.sigeducmobileprofessor.objects.TipoDiario;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConteudoListFragment extends AbstractFragment<Object[]> {

	private Turma turma;
	private int bimestre;
	private List<Conteudo> conteudos;
	
	@Override
	public View loadView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// obj must hold a Turma at index 0 and an Integer bimester at index 1.
		turma = (Turma)obj[0];
		bimestre = (Integer)obj[1];
		
		View view = inflater.inflate(R.layout.conteudo_list_fragment, container, false);
		// Runs before the adapter is built, since the adapter wraps the list loaded here.
		carregarConteudos();
		carregarListView(view);
		return view;
	}
	
	private void carregarConteudos() {
		this.conteudos = ConteudoSIGDao.getConteudosByTurmaBimestre(turma, bimestre);
		
		List<FrequenciaDia> datasAulas;
		// Early-years classes take lesson dates from a separate calendar query.
		if (TipoDiario.getTipoDiarioById(turma.getTipoDiario()).isAnosIniciais()) {
			datasAulas = CalendarioEscolarSIGDao.getDatasAulasConteudosAnosIniciais(turma, bimestre);
		} else {
			datasAulas = CalendarioEscolarSIGDao.getDatasAulasFrequenciaDia(turma, bimestre);
		}
		
		// With nothing stored, one new Conteudo is made for each lesson day.
		if (ValidatorUtil.isEmpty(conteudos)) {
			conteudos = new ArrayList<Conteudo>();
			
			for (FrequenciaDia aula : datasAulas) {
				if (aula.getStatus() == StatusFrequenciaDia.FERIADO || aula.getStatus() == StatusFrequenciaDia.INTERRUPCAO) {
					continue;
				}
				
				Conteudo novo = new Conteudo();
				novo.setUnidadeBimestre(bimestre);
				novo.setDataAula(aula.getData().getTime());
				novo.setTurma(turma);
				conteudos.add(novo);
			}
		} else {
			// Otherwise each lesson day is matched to a stored record by calendar day. Example:
			// stored records for days 3 and 10 and lesson days 3, 5 and 10 keep both records and
			// append a new one for day 5 at the end. Stored records with no lesson day stay in the
			// list.
			for (FrequenciaDia aula : datasAulas) {
				if (aula.getStatus() == StatusFrequenciaDia.FERIADO || aula.getStatus() == StatusFrequenciaDia.INTERRUPCAO) {
					continue;
				}
				
				boolean encontrou = false;
				for (Conteudo c : conteudos) {
					if (CalendarUtils.isMesmoDia(aula.getData(), new Date(c.getDataAula()))) {
						// A matched record is tied to the current class object.
						c.setTurma(turma);
						encontrou = true;
						break;
					}
				}
				
				if (!encontrou) {
					Conteudo novo = new Conteudo();
					novo.setUnidadeBimestre(bimestre);
					novo.setDataAula(aula.getData().getTime());
					novo.setTurma(turma);
					conteudos.add(novo);
				}
			}
		}
	}

	private void carregarListView(View view) {
		ListView listaConteudo = (ListView) view.findViewById(R.id.listaConteudo);
		listaConteudo.setAdapter(new ConteudoListAdapter(getActivity(), conteudos));
	}
	
	public List<Conteudo> getConteudos() {
		return conteudos;
	}
	
	public int getBimestre() {
		return bimestre;
	}
}
