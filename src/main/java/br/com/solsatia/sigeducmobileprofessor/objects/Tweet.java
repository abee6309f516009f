package br.com.solsatia.sigeducmobileprofessor.objects;

import java.util.Date;

/**
 * Mensagem de uma conta do Twitter, com o autor, o texto e a data.
 */
public class Tweet {

	private User user;
	private String text;
	private Date date;

	public User getUser() {
		return user;
	}

	public String getText() {
		return text;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Autor da mensagem.
	 */
	public static class User {

		private String name;
		private String profileImageUrl;

		public String getName() {
			return name;
		}

		public String getProfileImageUrl() {
			return profileImageUrl;
		}
	}
}
