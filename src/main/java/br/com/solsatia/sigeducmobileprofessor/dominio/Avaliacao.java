/*
 * Holds one row of grades as nullable Floats: three avaliacao, three reavaliacao and three
 * notaFinal values, plus a local row key and a separate idAvaliacao. AvaliacaoDao stores it field
 * by field. toDTO and fromDTO copy the same nine values to and from an AvaliacaoUnidadeDTO, and
 * map the DTO's id onto idAvaliacao rather than the local id.
 */
package br.com.solsatia.sigeducmobileprofessor.dominio;

import br.com.dranefen.sigeduc.dto.AvaliacaoUnidadeDTO;
import br.com.dranefen.sigeduc.dto.GenericDTO;

public class Avaliacao extends EntidadeSIGEduc {

	/**
	 * Local primary key, filled in by AvaliacaoDao after an insert; it stays null until the row is
	 * saved, and the DTO conversions never read or write it.
	 */
	private Long id;
	/**
	 * Identifier carried by the DTO, kept apart from id so that a DTO round trip leaves the local
	 * key alone.
	 */
	private Long idAvaliacao;
	private Float avaliacao1;
	private Float avaliacao2;
	private Float avaliacao3;
	private Float reavaliacao1;
	private Float reavaliacao2;
	private Float reavaliacao3;
	private Float notaFinal1;
	private Float notaFinal2;
	private Float notaFinal3;

	/**
	 * Argument order matches the column order that AvaliacaoDao.readEntity reads, with id first
	 * and notaFinal3 last.
	 */
	public Avaliacao(Long id, Long idAvaliacao, Float avaliacao1, Float avaliacao2, Float avaliacao3,
					 Float reavaliacao1, Float reavaliacao2, Float reavaliacao3, Float notaFinal1,
					 Float notaFinal2, Float notaFinal3) {
		this.id = id;
		this.idAvaliacao = idAvaliacao;
		this.avaliacao1 = avaliacao1;
		this.avaliacao2 = avaliacao2;
		this.avaliacao3 = avaliacao3;
		this.reavaliacao1 = reavaliacao1;
		this.reavaliacao2 = reavaliacao2;
		this.reavaliacao3 = reavaliacao3;
		this.notaFinal1 = notaFinal1;
		this.notaFinal2 = notaFinal2;
		this.notaFinal3 = notaFinal3;
	}

	public Avaliacao(){}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdAvaliacao() {
		return idAvaliacao;
	}

	public void setIdAvaliacao(Long idAvaliacao) {
		this.idAvaliacao = idAvaliacao;
	}

	public Float getAvaliacao1() {
		return avaliacao1;
	}

	public void setAvaliacao1(Float avaliacao1) {
		this.avaliacao1 = avaliacao1;
	}

	public Float getAvaliacao2() {
		return avaliacao2;
	}

	public void setAvaliacao2(Float avaliacao2) {
		this.avaliacao2 = avaliacao2;
	}

	public Float getAvaliacao3() {
		return avaliacao3;
	}

	public void setAvaliacao3(Float avaliacao3) {
		this.avaliacao3 = avaliacao3;
	}

	public Float getReavaliacao1() {
		return reavaliacao1;
	}

	public void setReavaliacao1(Float reavaliacao1) {
		this.reavaliacao1 = reavaliacao1;
	}

	public Float getReavaliacao2() {
		return reavaliacao2;
	}

	public void setReavaliacao2(Float reavaliacao2) {
		this.reavaliacao2 = reavaliacao2;
	}

	public Float getReavaliacao3() {
		return reavaliacao3;
	}

	public void setReavaliacao3(Float reavaliacao3) {
		this.reavaliacao3 = reavaliacao3;
	}

	public Float getNotaFinal1() {
		return notaFinal1;
	}

	public void setNotaFinal1(Float notaFinal1) {
		this.notaFinal1 = notaFinal1;
	}

	public Float getNotaFinal2() {
		return notaFinal2;
	}

	public void setNotaFinal2(Float notaFinal2) {
		this.notaFinal2 = notaFinal2;
	}

	public Float getNotaFinal3() {
		return notaFinal3;
	}

	public void setNotaFinal3(Float notaFinal3) {
		this.notaFinal3 = notaFinal3;
	}

	@Override
	public AvaliacaoUnidadeDTO toDTO() {
		AvaliacaoUnidadeDTO dto = new AvaliacaoUnidadeDTO();

		// A null idAvaliacao is sent as 0, and a set one is narrowed from Long to int.
		dto.setId(getIdAvaliacao() == null ? 0 : getIdAvaliacao().intValue());
		// Every exported DTO is flagged active, whatever flag it carried when imported.
		dto.setAtivo(true);
		dto.setAvaliacao1(avaliacao1);
		dto.setAvaliacao2(avaliacao2);
		dto.setAvaliacao3(avaliacao3);
		dto.setReavaliacao1(reavaliacao1);
		dto.setReavaliacao2(reavaliacao2);
		dto.setReavaliacao3(reavaliacao3);
		dto.setNotaFinal1(notaFinal1);
		dto.setNotaFinal2(notaFinal2);
		dto.setNotaFinal3(notaFinal3);

		return dto;
	}

	@Override
	public void fromDTO(GenericDTO genericDTO) {
		// The cast throws ClassCastException if another GenericDTO subtype is passed; the local id
		// is not touched, so an already saved entity keeps its row key.
		AvaliacaoUnidadeDTO dto = (AvaliacaoUnidadeDTO) genericDTO;
		setIdAvaliacao(Long.valueOf(dto.getId()));
		setAvaliacao1(dto.getAvaliacao1());
		setAvaliacao2(dto.getAvaliacao2());
		setAvaliacao3(dto.getAvaliacao3());
		setReavaliacao1(dto.getReavaliacao1());
		setReavaliacao2(dto.getReavaliacao2());
		setReavaliacao3(dto.getReavaliacao3());
		setNotaFinal1(dto.getNotaFinal1());
		setNotaFinal2(dto.getNotaFinal2());
		setNotaFinal3(dto.getNotaFinal3());
	}
}
