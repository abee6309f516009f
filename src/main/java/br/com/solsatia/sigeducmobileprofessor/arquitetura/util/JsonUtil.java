package br.com.solsatia.sigeducmobileprofessor.arquitetura.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Conversao entre objetos e JSON (Gson).
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String objectToJSON(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return o objeto lido, ou null para um corpo vazio ou que nao seja JSON do tipo pedido.
     */
    public static <T> T JSONToArray(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
