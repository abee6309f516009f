/*
 * ServidorEscola: a stand-in for the school system's mobile web service (servicesMobile), for
 * running and testing the app here. It is not part of the app.
 *
 * The app POSTs to <base URL><method> a form-encoded body (ImportTask.toParams) and reads a UTF-8
 * JSON answer with Gson into the DTO class that each task names. This server answers from the data
 * file (system property "dados", default stubs/dados.json relative to the working directory):
 * it checks the login and the MD5 of the password against the teachers in the file, hands out a
 * random session hash per teacher (kept in memory) and checks it on the methods that need one.
 *
 * Methods so far:
 *   login            -> UsuarioDTO (id, idPessoa, login, hash, registroEntrada); refusal -> 200 with a
 *                       ResultadoDTO (id 0), which the app reads as an empty UsuarioDTO.
 *   getInstituicoes  -> InstituicaoDTO[]
 *   anything else    -> 404.
 * A method that needs a session calls hashValido(params) and answers 403 (negarSessao) when it
 * fails; the app treats 403 as "session no longer valid".
 *
 * Run by hand: mvn -q test-compile exec:java -Dexec.mainClass=servidor.ServidorEscola -Dexec.classpathScope=test
 * (port 8085, or the first argument). In tests: HttpServer s = ServidorEscola.iniciar(0); ... s.stop(0);
 */
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ServidorEscola {

    public static final int PORTA_PADRAO = 8085;
    public static final String PREFIXO = "/servicesMobile/";

    /** Codes of ResultadoDTO.idResultado. */
    static final int SUCESSO = 1;
    static final int FALHA = 2;

    private static final Gson GSON = new Gson();
    private static final SecureRandom ALEATORIO = new SecureRandom();

    // ---- The data file (field names as in stubs/dados.json) ----

    /** Root of stubs/dados.json. Later methods add their lists here (turmas, estudantes, ...). */
    static class Dados {
        List<Instituicao> instituicoes = new ArrayList<>();
        List<Professor> professores = new ArrayList<>();
        List<Escola> escolas = new ArrayList<>();
    }

    /** Same fields as InstituicaoDTO, so it is answered as is. */
    static class Instituicao {
        int id;
        String nome;
        String sigla;
        String brasaoMunicipio;
    }

    static class Professor {
        /** The user's id on the server (UsuarioDTO.id). */
        int id;
        int idPessoa;
        String login;
        /** Plain text in the data file; the app sends its MD5 hex. */
        String senha;
        String nome;
        int idInstituicao;
        /** Missing means active. */
        Boolean ativo;
    }

    /** Same fields as EscolaDTO, plus the institution it belongs to. */
    static class Escola {
        int id;
        int idInstituicao;
        String nome;
        String telefone;
        Integer regionalEnsino;
        String geolocalizacao;
        String endereco;
        String bairro;
        String municipio;
        String uf;
        String ufSigla;
    }

    // ---- Answers (field names as in the app's DTOs) ----

    /** UsuarioDTO. */
    static class Usuario {
        int id;
        Integer idPessoa;
        String login;
        String hash;
        RegistroEntrada registroEntrada;
    }

    /** RegistroEntradaDTO; dates in milliseconds since 1970. */
    static class RegistroEntrada {
        int id;
        String userAgent;
        String versao;
        String ip;
        String versaoApp;
        Long dataUltimaOperacao;
        Long dataSaida;
    }

    /** ResultadoDTO. */
    static class Resultado {
        int idResultado;
        String mensagem;

        Resultado(int idResultado, String mensagem) {
            this.idResultado = idResultado;
            this.mensagem = mensagem;
        }
    }

    /** A teacher's current session: the hash handed out at login and its entry record. */
    static class Sessao {
        final String hash;
        final RegistroEntrada registro;

        Sessao(String hash, RegistroEntrada registro) {
            this.hash = hash;
            this.registro = registro;
        }
    }

    // ---- State of one running server ----

    final Dados dados;
    /** Sessions by idPessoa; a new login replaces the teacher's previous session. */
    final Map<Integer, Sessao> sessoes = new ConcurrentHashMap<>();
    /** Entry record ids start from the clock's seconds, so they don't repeat across restarts. */
    private final AtomicInteger proximoRegistro = new AtomicInteger((int) (System.currentTimeMillis() / 1000L));

    ServidorEscola(Dados dados) {
        this.dados = dados;
    }

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : PORTA_PADRAO;
        HttpServer servidor = iniciar(porta);
        System.out.println("ServidorEscola (stand-in) em http://localhost:" + servidor.getAddress().getPort()
                + PREFIXO + " com os dados de " + caminhoDados().toAbsolutePath());
    }

    /** Starts the server on localhost (port 0: any free port, see getAddress().getPort()). */
    public static HttpServer iniciar(int porta) throws IOException {
        ServidorEscola servico = new ServidorEscola(carregarDados(caminhoDados()));
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        servidor.createContext("/", servico::atender);
        servidor.start();
        return servidor;
    }

    static Path caminhoDados() {
        return Paths.get(System.getProperty("dados", "stubs/dados.json"));
    }

    static Dados carregarDados(Path arquivo) throws IOException {
        if (!Files.isRegularFile(arquivo))
            throw new IOException("Arquivo de dados não encontrado: " + arquivo.toAbsolutePath());
        Dados dados = GSON.fromJson(Files.readString(arquivo, StandardCharsets.UTF_8), Dados.class);
        if (dados == null)
            throw new IOException("Arquivo de dados vazio: " + arquivo.toAbsolutePath());
        return dados;
    }

    // ---- Dispatch ----

    void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        String metodo = caminho.startsWith(PREFIXO) ? caminho.substring(PREFIXO.length()) : "";
        int status;
        try {
            Map<String, String> params = lerParametros(troca);
            switch (metodo) {
                case "login":
                    status = login(troca, params);
                    break;
                case "getInstituicoes":
                    status = responder(troca, 200, dados.instituicoes);
                    break;
                default:
                    status = responder(troca, 404, new Resultado(FALHA, "Método desconhecido: " + caminho));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = responder(troca, 500, new Resultado(FALHA, "Erro no servidor: " + e));
        } finally {
            troca.close();
        }
        System.out.println(troca.getRequestMethod() + " " + caminho + " -> " + status);
    }

    // ---- Methods ----

    /**
     * Params (LoginTask.configurarParametros): login, senha (MD5 hex), hash, idDevice, registro
     * (RegistroEntradaDTO as JSON). A refusal is a 200 with a ResultadoDTO: Gson reads it into a
     * UsuarioDTO with id 0, which LoginTask.criarObjeto takes as empty (erro_falha_autenticacao).
     */
    int login(HttpExchange troca, Map<String, String> params) throws IOException {
        Professor professor = professorPorLogin(params.get("login"));
        if (professor == null || Boolean.FALSE.equals(professor.ativo)
                || !mesmoMD5(md5(professor.senha), params.get("senha")))
            return responder(troca, 200, new Resultado(FALHA, "Login ou senha inválidos."));

        RegistroEntrada enviado = null;
        try {
            enviado = GSON.fromJson(params.get("registro"), RegistroEntrada.class);
        } catch (JsonParseException e) {
            // A malformed record is ignored; the login itself is valid.
        }
        long agora = System.currentTimeMillis();
        RegistroEntrada registro = new RegistroEntrada();
        registro.id = proximoRegistro.getAndIncrement();
        if (enviado != null) {
            registro.userAgent = enviado.userAgent;
            registro.versao = enviado.versao;
            registro.ip = enviado.ip;
            registro.versaoApp = enviado.versaoApp;
        }
        registro.dataUltimaOperacao = agora;

        Sessao anterior = sessoes.put(professor.idPessoa, new Sessao(novoHash(), registro));
        if (anterior != null)
            anterior.registro.dataSaida = agora;

        Usuario usuario = new Usuario();
        usuario.id = professor.id;
        usuario.idPessoa = professor.idPessoa;
        usuario.login = professor.login;
        usuario.hash = sessoes.get(professor.idPessoa).hash;
        usuario.registroEntrada = registro;
        return responder(troca, 200, usuario);
    }

    // ---- Sessions ----

    /**
     * True when params carry the hash of the teacher's current session. The teacher is found by
     * idPessoa (configurarParametrosBasicos) or, without it, by login (getFoto); when both come
     * they must name the same teacher. A valid call updates the record's dataUltimaOperacao.
     */
    boolean hashValido(Map<String, String> params) {
        Professor professor = professorDaSessao(params);
        if (professor == null)
            return false;
        Sessao sessao = sessoes.get(professor.idPessoa);
        String hash = params.get("hash");
        if (sessao == null || hash == null || !MessageDigest.isEqual(
                sessao.hash.getBytes(StandardCharsets.UTF_8), hash.getBytes(StandardCharsets.UTF_8)))
            return false;
        sessao.registro.dataUltimaOperacao = System.currentTimeMillis();
        return true;
    }

    /** The teacher that idPessoa (or login) names, or null; does not check the hash. */
    Professor professorDaSessao(Map<String, String> params) {
        String login = params.get("login");
        String idPessoa = params.get("idPessoa");
        if (idPessoa == null || idPessoa.isBlank())
            return professorPorLogin(login);
        for (Professor p : dados.professores) {
            if (String.valueOf(p.idPessoa).equals(idPessoa.trim()))
                return (login == null || login.isBlank() || p.login.equalsIgnoreCase(login.trim())) ? p : null;
        }
        return null;
    }

    /** The 403 answer of a method whose hash check failed. */
    int negarSessao(HttpExchange troca) throws IOException {
        return responder(troca, 403, new Resultado(FALHA, "Sessão expirada. Entre novamente."));
    }

    Professor professorPorLogin(String login) {
        if (login == null || login.isBlank())
            return null;
        for (Professor p : dados.professores) {
            if (p.login != null && p.login.equalsIgnoreCase(login.trim()))
                return p;
        }
        return null;
    }

    static String novoHash() {
        byte[] bytes = new byte[16];
        ALEATORIO.nextBytes(bytes);
        return String.format("%032x", new BigInteger(1, bytes));
    }

    static String md5(String texto) {
        try {
            byte[] resumo = MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, resumo));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares MD5 hex strings as numbers: case and dropped leading zeros don't matter. */
    static boolean mesmoMD5(String esperado, String recebido) {
        if (recebido == null || recebido.isBlank())
            return false;
        try {
            return new BigInteger(esperado, 16).equals(new BigInteger(recebido.trim(), 16));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- HTTP ----

    /** Params of the query string and of a form-encoded body (the body wins). */
    static Map<String, String> lerParametros(HttpExchange troca) throws IOException {
        Map<String, String> params = new HashMap<>();
        lerFormulario(troca.getRequestURI().getRawQuery(), params);
        lerFormulario(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    static void lerFormulario(String texto, Map<String, String> params) {
        if (texto == null || texto.isEmpty())
            return;
        for (String par : texto.split("&")) {
            if (par.isEmpty())
                continue;
            int igual = par.indexOf('=');
            String chave = igual < 0 ? par : par.substring(0, igual);
            String valor = igual < 0 ? "" : par.substring(igual + 1);
            params.put(URLDecoder.decode(chave, StandardCharsets.UTF_8), URLDecoder.decode(valor, StandardCharsets.UTF_8));
        }
    }

    static int responder(HttpExchange troca, int status, Object corpo) throws IOException {
        byte[] bytes = GSON.toJson(corpo).getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
        return status;
    }
}
