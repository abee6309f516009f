/*
 * ServidorEscola: a stand-in for the school system's mobile web service (servicesMobile), for
 * running and testing the app here. It is not part of the app.
 *
 * The app POSTs to <base URL><method> a form-encoded body (ImportTask.toParams) and reads a UTF-8
 * JSON answer with Gson into the DTO class that each task names. This server answers from the data
 * file (system property "dados", default stubs/dados.json relative to the working directory) and
 * from what the app has exported to it (kept in memory): it checks the login and the MD5 of the
 * password against the teachers in the file, hands out a random session hash per teacher and checks
 * it on the other methods (403 when stale, which the app treats as "session no longer valid").
 *
 * Methods:
 *   login            -> UsuarioDTO (id, idPessoa, login, hash, registroEntrada); refusal -> 200 with a
 *                       ResultadoDTO (id 0), which the app reads as an empty UsuarioDTO.
 *   getInstituicoes  -> InstituicaoDTO[]
 * The ones below take idPessoa, login, hash, ano and turmaIds (JSON array of class ids; empty means
 * all the teacher's classes) and answer only the teacher's classes of that year:
 *   getEscolaCalendarioLimites -> EscolaCalendarioLimitesDTO[] (schools of the teacher's classes, their
 *                       calendar with holidays and interruptions, grade deadlines)
 *   getTurmas        -> TurmaDTO[] with timetables (every class of the year; ended allocations have
 *                       alocacaoAtiva false)
 *   getEstudanteTurmas -> EstudanteDTO[] with their enrolments (MatriculaComponenteDTO) and grades
 *   getCompetenciasHabilidades -> EstudanteDTO[] with competenciasHabilidades
 *   getFrequencias, getAulasExtras, getConteudos -> FrequenciaDTO[], AulaExtraDTO[], ConteudoDTO[]
 *   sincronizaEventos -> ResultadoDTO
 *   exportarDados    -> one EventoSincronizacaoDTO per event sent (evento, recurso, chave, resultado):
 *                       stores attendance, grades, contents and reports so the imports above return them
 *   getFoto (GET idFoto, login, hash) -> a plain PNG of one colour per student
 *   anything else    -> 404.
 *
 * Dates: the data file gives month-days ("04-21") and lesson numbers ("aula": the n-th class day of
 * that class), which the server places in the year asked, so every year has the same classes and the
 * current one always has data. Ids of what depends on the year are ano * 100000 + the file's id (class
 * 101 of 2026 is 202600101). Grade deadlines are days from today, so one bimester is always closed
 * and the others open. One attendance record of the file is marked "web": entered on the web after
 * the teacher's sync, it is left out of getFrequencias until an export for that class and day differs
 * from it, which gets "already registered" (3) unless sobrescrever; from then on it is imported.
 *
 * Run by hand: mvn -q test-compile exec:java -Dexec.mainClass=servidor.ServidorEscola -Dexec.classpathScope=test
 * (port 8085, or the first argument). In tests: HttpServer s = ServidorEscola.iniciar(0); ... s.stop(0);
 */
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class ServidorEscola {

    public static final int PORTA_PADRAO = 8085;
    public static final String PREFIXO = "/servicesMobile/";

    /** Codes of ResultadoDTO.idResultado. */
    static final int SUCESSO = 1;
    static final int FALHA = 2;
    static final int JA_CADASTRADO = 3;
    static final int FREQUENCIA_DATA_FUTURA = 4;

    /** Ids of what belongs to a year: ano * ANO_IDS + the data file's id. */
    static final int ANO_IDS = 100000;

    private static final Gson GSON = new Gson();
    private static final SecureRandom ALEATORIO = new SecureRandom();

    // ---- The data file (field names as in stubs/dados.json) ----

    /** Root of stubs/dados.json. */
    static class Dados {
        List<Instituicao> instituicoes = new ArrayList<>();
        List<Professor> professores = new ArrayList<>();
        List<Escola> escolas = new ArrayList<>();
        List<Estudante> estudantes = new ArrayList<>();
        List<Calendario> calendarios = new ArrayList<>();
        List<TurmaModelo> turmas = new ArrayList<>();
        List<Lancamento> frequencias = new ArrayList<>();
        List<Lancamento> conteudos = new ArrayList<>();
        List<Lancamento> competencias = new ArrayList<>();
        List<AulaExtraModelo> aulasExtras = new ArrayList<>();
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

    /** Same fields as EstudanteDTO; id is the student's id on the server. */
    static class Estudante {
        int id;
        String nome;
        String matricula;
        String login;
        Integer idFoto;
    }

    /** A school's calendar; dates are month-days ("MM-dd") of the year asked. */
    static class Calendario {
        int id;
        int idEscola;
        /** Four [start, end] pairs, one per bimester. */
        List<List<String>> bimestres = new ArrayList<>();
        List<DataModelo> feriados = new ArrayList<>();
        List<DataModelo> interrupcoes = new ArrayList<>();
        List<DataModelo> limites = new ArrayList<>();
    }

    /** A holiday (data), an interruption (inicio, fim; idTurno: only that shift) or a grade deadline. */
    static class DataModelo {
        int id;
        String data;
        String inicio;
        String fim;
        Integer idTurno;
        String descricao;
        int unidade;
        int diasAPartirDeHoje;
    }

    /** A class as TurmaDTO has it, with its teacher and enrolments; fimAlocacao is a month-day. */
    static class TurmaModelo {
        int id;
        int idPessoa;
        int idEscola;
        String codigo;
        String componente;
        String descricao;
        String serie;
        String etapaEnsino;
        String etapaEnsinoSigla;
        String modulo;
        int tipoDiario;
        int periodo;
        short idTurno;
        /** Missing means 1 (open); 3 is consolidated. */
        Integer idSituacao;
        boolean agrupadora;
        int tipoTurma;
        Integer bloco;
        int totalAulas;
        /** Missing means active. */
        Boolean alocacaoAtiva;
        String fimAlocacao;
        List<HorarioModelo> horarios = new ArrayList<>();
        List<MatriculaModelo> matriculas = new ArrayList<>();
    }

    /** dia as Calendar.DAY_OF_WEEK (1 = Sunday); inicio "HH:mm". */
    static class HorarioModelo {
        int id;
        int dia;
        String inicio;
    }

    /** An enrolment; notas and avaliacoes by bimester. Situations default to enrolled (2 and 1). */
    static class MatriculaModelo {
        int id;
        int idEstudante;
        int numeroChamada;
        Integer idSituacaoTurma;
        Integer idSituacaoSerie;
        Float mediaAnual;
        Float mediaFinal;
        Map<String, Float> notas = new HashMap<>();
        Map<String, Avaliacao> avaliacoes = new HashMap<>();
    }

    /**
     * A record of the data file on the n-th class day ("aula") of a class: attendance (faltas by
     * student, 0 for the others; web: see the top comment), a content, or a student's report.
     */
    static class Lancamento {
        int idTurma;
        int aula;
        Map<String, Integer> faltas = new HashMap<>();
        boolean web;
        String conteudo;
        int idEstudante;
        String descricaoParcial;
        String dataParcial;
        String descricaoConclusiva;
        String dataConclusao;
    }

    /** An extra lesson on the first diaDaSemana (1 = Sunday) from the month-day aPartirDe. */
    static class AulaExtraModelo {
        int id;
        int idTurma;
        String aPartirDe;
        int diaDaSemana;
        int numeroAulas;
        int tipo;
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

    /** EscolaCalendarioLimitesDTO. */
    static class EscolaCalendarioLimites {
        Escola escola;
        CalendarioEscolar calendario;
        List<Limite> limiteLancamentoNotas = new ArrayList<>();
    }

    /** CalendarioEscolarDTO; dates in milliseconds. */
    static class CalendarioEscolar {
        int id;
        int idEscola;
        int ano;
        Long inicioBim1;
        Long fimBim1;
        Long inicioBim2;
        Long fimBim2;
        Long inicioBim3;
        Long fimBim3;
        Long inicioBim4;
        Long fimBim4;
        Boolean ativo = true;
        Boolean vigente;
        List<Feriado> feriados = new ArrayList<>();
        List<Interrupcao> interrupcoes = new ArrayList<>();
    }

    /** FeriadoDTO. */
    static class Feriado {
        int id;
        int idEscola;
        Long data;
        String descricao;
    }

    /** InterrupcaoEscolaDTO. */
    static class Interrupcao {
        int id;
        int idEscola;
        Integer idProfessor;
        Integer idTurno;
        Long inicio;
        Long fim;
        String descricao;
    }

    /** LimiteLancamentoNotasDTO. */
    static class Limite {
        int id;
        int idEscola;
        int unidade;
        Long dataLimite;
        boolean ativo = true;
    }

    /** TurmaDTO. */
    static class Turma {
        int id;
        int ano;
        boolean agrupadora;
        Integer idEscola;
        Integer tipoDiario;
        int periodo;
        String modulo;
        String descricao;
        String codigo;
        String componente;
        String serie;
        String etapaEnsino;
        String etapaEnsinoSigla;
        Integer idSituacao;
        Short idTurno;
        Integer totalMatriculados;
        List<Horario> horarios = new ArrayList<>();
        int tipoTurma;
        Integer bloco;
        Integer totalAulas;
        boolean alocacaoAtiva;
        Long fimAlocacao;
    }

    /** HorarioDTO; inicio in milliseconds from midnight. */
    static class Horario {
        int id;
        int dia;
        Long inicio;
        Long dataAlteracao;
        boolean ativo = true;
    }

    /** EstudanteDTO. */
    static class EstudanteResposta {
        int id;
        String nome;
        String matricula;
        String login;
        Integer idFoto;
        List<Matricula> componentes;
        Competencia competenciasHabilidades;

        EstudanteResposta(Estudante estudante) {
            id = estudante.id;
            nome = estudante.nome;
            matricula = estudante.matricula;
            login = estudante.login;
            idFoto = estudante.idFoto;
        }
    }

    /** MatriculaComponenteDTO, as kept by the server and as the app exports it. */
    static class Matricula {
        int id;
        int idEstudante;
        int idTurma;
        Float mediaAnual;
        Float mediaFinal;
        int idSituacaoSerie;
        int idSituacaoTurma;
        String situacaoTurmaDescricao;
        Float frequenciaFinal;
        List<Nota> notas = new ArrayList<>();
        Float exameFinal;
        int numeroFaltas;
        int numeroChamada;
        boolean ativo = true;
    }

    /** NotaDTO. */
    static class Nota {
        int id;
        int unidadeBimestre;
        Float nota;
        Avaliacao avaliacaoUnidade;
    }

    /** AvaliacaoUnidadeDTO (the instruments of a 25-point diary). */
    static class Avaliacao {
        int id;
        Float avaliacao1;
        Float avaliacao2;
        Float avaliacao3;
        Float reavaliacao1;
        Float reavaliacao2;
        Float reavaliacao3;
        Float notaFinal1;
        Float notaFinal2;
        Float notaFinal3;
        boolean ativo = true;
    }

    /** FrequenciaDTO; web marks a record of the data file the app has not received yet. */
    static class Frequencia {
        int id;
        int idTurma;
        int idEstudante;
        int faltas;
        Long data;
        transient boolean web;
        /** Left out of getFrequencias until an export for its day conflicts with it. */
        transient boolean oculta;
    }

    /** ConteudoDTO. */
    static class Conteudo {
        int id;
        int idTurma;
        int unidadeBimestre;
        String conteudo;
        long data;
    }

    /** CompetenciasHabilidadesDTO. */
    static class Competencia {
        int id;
        Integer numeroChamada;
        String descricaoParcial;
        String descricaoConclusiva;
        Integer idEstudante;
        Integer idTurma;
        Integer anoEscolar;
        Long dataParcial;
        Long dataConclusao;
    }

    /** AulaExtraDTO. */
    static class AulaExtra {
        int id;
        int idProfessor;
        int idTurma;
        int numeroAulas;
        int tipo;
        Long dataAula;
        Long dataAulaReposta;
        String dia;
    }

    /** EventoSincronizacaoDTO: objetos as sent, resultado in the answer. */
    static class Evento {
        String evento;
        int recurso;
        String chave;
        String ambiente;
        long ultimaAtualizacao;
        String situacao;
        JsonArray objetos;
        Resultado resultado;
    }

    /** What the server keeps of one year: its enrolments and what was recorded for its classes. */
    static class Ano {
        final int ano;
        final Map<Integer, Matricula> matriculas = new TreeMap<>();
        final List<Frequencia> frequencias = new ArrayList<>();
        final List<Conteudo> conteudos = new ArrayList<>();
        final List<Competencia> competencias = new ArrayList<>();
        final List<AulaExtra> aulasExtras = new ArrayList<>();

        Ano(int ano) {
            this.ano = ano;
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
    /** What the server keeps of each year, built from the data file when the year is first asked. */
    final Map<Integer, Ano> anos = new HashMap<>();
    /** Ids (within a year) of the file's attendance and contents and of what the app exports. */
    private final AtomicInteger proximoId = new AtomicInteger(90000);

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
                case "exportarDados":
                    status = exportarDados(troca, params);
                    break;
                case "getFoto":
                    status = foto(troca, params);
                    break;
                default:
                    status = importar(troca, metodo, params);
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

    /**
     * The sync methods (see the top comment): the session, then the teacher's classes of the year
     * asked. Unknown methods get 404.
     */
    int importar(HttpExchange troca, String metodo, Map<String, String> params) throws IOException {
        if (!List.of("getEscolaCalendarioLimites", "getTurmas", "getEstudanteTurmas", "getCompetenciasHabilidades",
                "getFrequencias", "getAulasExtras", "getConteudos", "sincronizaEventos").contains(metodo))
            return responder(troca, 404, new Resultado(FALHA, "Método desconhecido: " + metodo));
        if (!hashValido(params))
            return negarSessao(troca);
        Professor professor = professorDaSessao(params);
        int ano = Integer.parseInt(params.get("ano").trim());
        Ano estado = ano(ano);
        Set<Integer> pedidas = new HashSet<>();
        for (TurmaModelo t : turmasPedidas(professor, params.get("turmaIds")))
            pedidas.add(noAno(ano, t.id));
        List<Object> resposta = new ArrayList<>();
        switch (metodo) {
            case "getEscolaCalendarioLimites":
                Set<Integer> escolas = new HashSet<>();
                for (TurmaModelo t : turmasPedidas(professor, null))
                    if (escolas.add(t.idEscola))
                        resposta.add(escolaCalendarioLimites(t.idEscola, ano));
                break;
            case "getTurmas":
                for (TurmaModelo t : dados.turmas)
                    if (t.idPessoa == professor.idPessoa)
                        resposta.add(turma(t, ano));
                break;
            case "getEstudanteTurmas":
                for (Estudante e : dados.estudantes) {
                    EstudanteResposta r = new EstudanteResposta(e);
                    r.componentes = new ArrayList<>();
                    for (Matricula m : estado.matriculas.values())
                        if (m.idEstudante == e.id && pedidas.contains(m.idTurma))
                            r.componentes.add(m);
                    if (!r.componentes.isEmpty())
                        resposta.add(r);
                }
                break;
            case "getCompetenciasHabilidades":
                for (Competencia c : estado.competencias) {
                    if (pedidas.contains(c.idTurma)) {
                        EstudanteResposta r = new EstudanteResposta(estudante(c.idEstudante));
                        r.competenciasHabilidades = c;
                        resposta.add(r);
                    }
                }
                break;
            case "getFrequencias":
                // The app deletes a class's attendance when its first record comes: a class's
                // records come together.
                estado.frequencias.sort(Comparator.comparingInt(f -> f.idTurma));
                for (Frequencia f : estado.frequencias) {
                    if (pedidas.contains(f.idTurma) && !f.oculta) {
                        f.web = false;
                        resposta.add(f);
                    }
                }
                break;
            case "getAulasExtras":
                for (AulaExtra a : estado.aulasExtras)
                    if (pedidas.contains(a.idTurma))
                        resposta.add(a);
                break;
            case "getConteudos":
                estado.conteudos.sort(Comparator.comparingInt(c -> c.idTurma));
                for (Conteudo c : estado.conteudos)
                    if (pedidas.contains(c.idTurma))
                        resposta.add(c);
                break;
            default:
                return responder(troca, 200, new Resultado(SUCESSO, "Eventos sincronizados."));
        }
        return responder(troca, 200, resposta);
    }

    /** The teacher's active classes; with a non-empty JSON array of ids, only those. */
    List<TurmaModelo> turmasPedidas(Professor professor, String turmaIds) {
        Set<Integer> ids = new HashSet<>();
        if (turmaIds != null && !turmaIds.isBlank())
            for (JsonElement id : JsonParser.parseString(turmaIds).getAsJsonArray())
                ids.add(Integer.parseInt(id.getAsString().trim()) % ANO_IDS);
        List<TurmaModelo> turmas = new ArrayList<>();
        for (TurmaModelo t : dados.turmas)
            if (t.idPessoa == professor.idPessoa && !Boolean.FALSE.equals(t.alocacaoAtiva)
                    && (ids.isEmpty() || ids.contains(t.id)))
                turmas.add(t);
        return turmas;
    }

    EscolaCalendarioLimites escolaCalendarioLimites(int idEscola, int ano) {
        EscolaCalendarioLimites r = new EscolaCalendarioLimites();
        for (Escola e : dados.escolas)
            if (e.id == idEscola)
                r.escola = e;
        Calendario c = calendario(idEscola);
        CalendarioEscolar ce = r.calendario = new CalendarioEscolar();
        ce.id = noAno(ano, c.id);
        ce.idEscola = idEscola;
        ce.ano = ano;
        ce.vigente = ano == LocalDate.now().getYear();
        ce.inicioBim1 = millis(dia(ano, c.bimestres.get(0).get(0)));
        ce.fimBim1 = millis(dia(ano, c.bimestres.get(0).get(1)));
        ce.inicioBim2 = millis(dia(ano, c.bimestres.get(1).get(0)));
        ce.fimBim2 = millis(dia(ano, c.bimestres.get(1).get(1)));
        ce.inicioBim3 = millis(dia(ano, c.bimestres.get(2).get(0)));
        ce.fimBim3 = millis(dia(ano, c.bimestres.get(2).get(1)));
        ce.inicioBim4 = millis(dia(ano, c.bimestres.get(3).get(0)));
        ce.fimBim4 = millis(dia(ano, c.bimestres.get(3).get(1)));
        for (DataModelo d : c.feriados) {
            Feriado f = new Feriado();
            f.id = noAno(ano, d.id);
            f.idEscola = idEscola;
            f.data = millis(dia(ano, d.data));
            f.descricao = d.descricao;
            ce.feriados.add(f);
        }
        for (DataModelo d : c.interrupcoes) {
            Interrupcao i = new Interrupcao();
            i.id = noAno(ano, d.id);
            i.idEscola = idEscola;
            i.idTurno = d.idTurno;
            i.inicio = millis(dia(ano, d.inicio));
            i.fim = millis(dia(ano, d.fim));
            i.descricao = d.descricao;
            ce.interrupcoes.add(i);
        }
        for (DataModelo d : c.limites) {
            Limite l = new Limite();
            l.id = noAno(ano, d.id);
            l.idEscola = idEscola;
            l.unidade = d.unidade;
            l.dataLimite = millis(LocalDate.now().plusDays(d.diasAPartirDeHoje));
            r.limiteLancamentoNotas.add(l);
        }
        return r;
    }

    Turma turma(TurmaModelo t, int ano) {
        Turma r = new Turma();
        r.id = noAno(ano, t.id);
        r.ano = ano;
        r.agrupadora = t.agrupadora;
        r.idEscola = t.idEscola;
        r.tipoDiario = t.tipoDiario;
        r.periodo = t.periodo;
        r.modulo = t.modulo;
        r.descricao = t.descricao;
        r.codigo = t.codigo;
        r.componente = t.componente;
        r.serie = t.serie;
        r.etapaEnsino = t.etapaEnsino;
        r.etapaEnsinoSigla = t.etapaEnsinoSigla;
        r.idSituacao = t.idSituacao == null ? 1 : t.idSituacao;
        r.idTurno = t.idTurno;
        r.totalMatriculados = 0;
        for (Matricula m : ano(ano).matriculas.values())
            if (m.idTurma == r.id && m.idSituacaoTurma != TRANSFERIDO)
                r.totalMatriculados++;
        for (HorarioModelo h : t.horarios) {
            Horario horario = new Horario();
            horario.id = noAno(ano, h.id);
            horario.dia = h.dia;
            horario.inicio = LocalTime.parse(h.inicio).toSecondOfDay() * 1000L;
            r.horarios.add(horario);
        }
        r.tipoTurma = t.tipoTurma;
        r.bloco = t.bloco;
        r.totalAulas = t.totalAulas;
        r.alocacaoAtiva = !Boolean.FALSE.equals(t.alocacaoAtiva);
        r.fimAlocacao = millis(t.fimAlocacao == null ? LocalDate.of(ano, 12, 31) : dia(ano, t.fimAlocacao));
        return r;
    }

    /** The year's state, built from the data file the first time it is asked. */
    synchronized Ano ano(int ano) {
        Ano estado = anos.get(ano);
        if (estado != null)
            return estado;
        estado = new Ano(ano);
        anos.put(ano, estado);
        for (TurmaModelo t : dados.turmas) {
            for (MatriculaModelo mm : t.matriculas) {
                Matricula m = new Matricula();
                m.id = noAno(ano, mm.id);
                m.idEstudante = mm.idEstudante;
                m.idTurma = noAno(ano, t.id);
                m.numeroChamada = mm.numeroChamada;
                m.idSituacaoTurma = mm.idSituacaoTurma == null ? 2 : mm.idSituacaoTurma;
                m.idSituacaoSerie = mm.idSituacaoSerie == null ? 1 : mm.idSituacaoSerie;
                m.mediaAnual = mm.mediaAnual;
                m.mediaFinal = mm.mediaFinal;
                for (Map.Entry<String, Float> n : new TreeMap<>(mm.notas).entrySet()) {
                    Nota nota = nota(m, Integer.parseInt(n.getKey()));
                    nota.nota = n.getValue();
                    nota.avaliacaoUnidade = mm.avaliacoes.get(n.getKey());
                    if (nota.avaliacaoUnidade != null)
                        nota.avaliacaoUnidade.id = nota.id;
                }
                estado.matriculas.put(m.id, m);
            }
        }
        for (Lancamento l : dados.frequencias) {
            for (Matricula m : estado.matriculas.values()) {
                if (m.idTurma == noAno(ano, l.idTurma) && m.idSituacaoTurma != TRANSFERIDO) {
                    Frequencia f = new Frequencia();
                    f.id = noAno(ano, proximoId.getAndIncrement());
                    f.idTurma = m.idTurma;
                    f.idEstudante = m.idEstudante;
                    f.faltas = l.faltas.getOrDefault(String.valueOf(m.idEstudante), 0);
                    f.data = millis(aula(turmaModelo(l.idTurma), ano, l.aula));
                    f.web = f.oculta = l.web;
                    estado.frequencias.add(f);
                }
            }
        }
        for (Lancamento l : dados.conteudos) {
            Conteudo c = new Conteudo();
            c.id = noAno(ano, proximoId.getAndIncrement());
            c.idTurma = noAno(ano, l.idTurma);
            LocalDate data = aula(turmaModelo(l.idTurma), ano, l.aula);
            c.unidadeBimestre = bimestre(calendario(turmaModelo(l.idTurma).idEscola), data);
            c.conteudo = l.conteudo;
            c.data = millis(data);
            estado.conteudos.add(c);
        }
        for (Lancamento l : dados.competencias) {
            Competencia c = new Competencia();
            c.idTurma = noAno(ano, l.idTurma);
            c.idEstudante = l.idEstudante;
            for (Matricula m : estado.matriculas.values()) {
                if (m.idTurma == c.idTurma && m.idEstudante == l.idEstudante) {
                    c.id = m.id;
                    c.numeroChamada = m.numeroChamada;
                }
            }
            c.anoEscolar = ano;
            c.descricaoParcial = l.descricaoParcial;
            c.dataParcial = l.dataParcial == null ? null : millis(dia(ano, l.dataParcial));
            c.descricaoConclusiva = l.descricaoConclusiva;
            c.dataConclusao = l.dataConclusao == null ? null : millis(dia(ano, l.dataConclusao));
            estado.competencias.add(c);
        }
        for (AulaExtraModelo am : dados.aulasExtras) {
            AulaExtra a = new AulaExtra();
            a.id = noAno(ano, am.id);
            a.idProfessor = turmaModelo(am.idTurma).idPessoa;
            a.idTurma = noAno(ano, am.idTurma);
            a.numeroAulas = am.numeroAulas;
            a.tipo = am.tipo;
            LocalDate data = dia(ano, am.aPartirDe);
            while (diaDaSemana(data) != am.diaDaSemana)
                data = data.plusDays(1);
            a.dataAula = millis(data);
            a.dia = data.getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("pt", "BR"));
            estado.aulasExtras.add(a);
        }
        return estado;
    }

    /** The enrolment's grade of a bimester, added when missing (id from the enrolment's). */
    static Nota nota(Matricula m, int unidade) {
        for (Nota n : m.notas)
            if (n.unidadeBimestre == unidade)
                return n;
        Nota n = new Nota();
        n.id = noAno(m.id / ANO_IDS, (m.id % ANO_IDS) * 10 + unidade);
        n.unidadeBimestre = unidade;
        m.notas.add(n);
        return n;
    }

    // ---- exportarDados ----

    /**
     * Params (ExportTask.configurarParametros): idPessoa, login, hash, ano, sobrescrever and the
     * events by kind in obj_frequencia, obj_conteudo, obj_notas and obj_competencias (JSON lists of
     * EventoSincronizacaoDTO whose objetos are the data). Answers one event per event sent, with
     * evento, recurso and chave as sent (ExportTask matches them) and its ResultadoDTO.
     */
    int exportarDados(HttpExchange troca, Map<String, String> params) throws IOException {
        if (!hashValido(params))
            return negarSessao(troca);
        Professor professor = professorDaSessao(params);
        boolean sobrescrever = Boolean.parseBoolean(params.get("sobrescrever"));
        List<Evento> resposta = new ArrayList<>();
        for (String campo : List.of("obj_frequencia", "obj_conteudo", "obj_notas", "obj_competencias")) {
            Evento[] eventos = params.get(campo) == null ? null : GSON.fromJson(params.get(campo), Evento[].class);
            if (eventos == null)
                continue;
            for (Evento evento : eventos) {
                evento.resultado = exportar(professor, evento, sobrescrever);
                evento.objetos = null;
                resposta.add(evento);
            }
        }
        return responder(troca, 200, resposta);
    }

    /** Stores one event's data for its class (recurso) and key (chave). */
    synchronized Resultado exportar(Professor professor, Evento evento, boolean sobrescrever) {
        TurmaModelo turma = turmaModelo(evento.recurso % ANO_IDS);
        if (turma == null || turma.idPessoa != professor.idPessoa || Boolean.FALSE.equals(turma.alocacaoAtiva))
            return new Resultado(FALHA, "A turma " + evento.recurso + " não é deste professor.");
        Ano estado = ano(evento.recurso / ANO_IDS);
        JsonArray objetos = evento.objetos == null ? new JsonArray() : evento.objetos;
        switch (String.valueOf(evento.evento)) {
            case "FREQUENCIA":
                LocalDate dia = diaDe(Long.decode(evento.chave));
                if (dia.isAfter(LocalDate.now()))
                    return new Resultado(FREQUENCIA_DATA_FUTURA, "Não é possível registrar a frequência de um dia futuro.");
                Frequencia[] frequencias = GSON.fromJson(objetos, Frequencia[].class);
                List<Frequencia> doDia = new ArrayList<>();
                for (Frequencia f : estado.frequencias)
                    if (f.idTurma == evento.recurso && diaDe(f.data).equals(dia))
                        doDia.add(f);
                for (Frequencia f : doDia) {
                    if (f.web && !sobrescrever && faltas(frequencias, f.idEstudante) != f.faltas) {
                        doDia.forEach(g -> g.oculta = false);
                        return new Resultado(JA_CADASTRADO, "A frequência deste dia já foi registrada no servidor.");
                    }
                }
                estado.frequencias.removeAll(doDia);
                for (Frequencia f : frequencias) {
                    f.id = noAno(estado.ano, proximoId.getAndIncrement());
                    f.idTurma = evento.recurso;
                    estado.frequencias.add(f);
                }
                return new Resultado(SUCESSO, "Frequência registrada.");
            case "NOTAS":
                for (Matricula enviada : GSON.fromJson(objetos, Matricula[].class)) {
                    Matricula m = estado.matriculas.get(enviada.id);
                    if (m == null || m.idTurma != evento.recurso)
                        return new Resultado(FALHA, "Matrícula " + enviada.id + " não encontrada na turma.");
                    m.mediaAnual = enviada.mediaAnual;
                    m.mediaFinal = enviada.mediaFinal;
                    m.exameFinal = enviada.exameFinal;
                    m.numeroFaltas = enviada.numeroFaltas;
                    m.frequenciaFinal = enviada.frequenciaFinal;
                    m.idSituacaoTurma = enviada.idSituacaoTurma;
                    m.idSituacaoSerie = enviada.idSituacaoSerie;
                    for (Nota n : enviada.notas) {
                        Nota guardada = nota(m, n.unidadeBimestre);
                        guardada.nota = n.nota;
                        guardada.avaliacaoUnidade = n.avaliacaoUnidade;
                        if (n.avaliacaoUnidade != null)
                            n.avaliacaoUnidade.id = guardada.id;
                    }
                }
                return new Resultado(SUCESSO, "Notas registradas.");
            case "CONTEUDO_MINISTRADO":
                int bimestre = Integer.parseInt(evento.chave.trim());
                estado.conteudos.removeIf(c -> c.idTurma == evento.recurso && c.unidadeBimestre == bimestre);
                for (Conteudo c : GSON.fromJson(objetos, Conteudo[].class)) {
                    c.id = c.id != 0 ? c.id : noAno(estado.ano, proximoId.getAndIncrement());
                    c.idTurma = evento.recurso;
                    estado.conteudos.add(c);
                }
                return new Resultado(SUCESSO, "Conteúdos registrados.");
            case "COMPETENCIAS_HABILIDADES":
                int idEstudante = Integer.parseInt(evento.chave.trim());
                for (Competencia c : GSON.fromJson(objetos, Competencia[].class)) {
                    c.idTurma = evento.recurso;
                    c.idEstudante = idEstudante;
                    for (Competencia anterior : estado.competencias)
                        if (anterior.idTurma.equals(c.idTurma) && anterior.idEstudante == idEstudante)
                            c.id = anterior.id;
                    c.id = c.id != 0 ? c.id : noAno(estado.ano, proximoId.getAndIncrement());
                    estado.competencias.removeIf(anterior -> anterior.id == c.id);
                    estado.competencias.add(c);
                }
                return new Resultado(SUCESSO, "Relatório registrado.");
            default:
                return new Resultado(FALHA, "Evento desconhecido: " + evento.evento);
        }
    }

    static int faltas(Frequencia[] frequencias, int idEstudante) {
        for (Frequencia f : frequencias)
            if (f.idEstudante == idEstudante)
                return f.faltas;
        return 0;
    }

    // ---- getFoto ----

    /** GET idFoto, login, hash: a plain PNG of one colour, for a student of the teacher's classes. */
    int foto(HttpExchange troca, Map<String, String> params) throws IOException {
        if (!hashValido(params))
            return negarSessao(troca);
        Professor professor = professorDaSessao(params);
        Estudante estudante = null;
        for (TurmaModelo t : dados.turmas)
            for (MatriculaModelo m : t.matriculas)
                if (t.idPessoa == professor.idPessoa && estudante(m.idEstudante).idFoto != null
                        && String.valueOf(estudante(m.idEstudante).idFoto).equals(params.get("idFoto")))
                    estudante = estudante(m.idEstudante);
        if (estudante == null)
            return responder(troca, 404, new Resultado(FALHA, "Foto não encontrada."));
        BufferedImage imagem = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int cor = Color.HSBtoRGB((estudante.idFoto % 12) / 12f, 0.4f, 0.9f);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++)
                imagem.setRGB(x, y, cor);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(imagem, "png", png);
        troca.getResponseHeaders().set("Content-Type", "image/png");
        troca.sendResponseHeaders(200, png.size());
        try (OutputStream saida = troca.getResponseBody()) {
            png.writeTo(saida);
        }
        return 200;
    }

    // ---- The data file's dates and ids ----

    static final int TRANSFERIDO = 9;

    static int noAno(int ano, int id) {
        return ano * ANO_IDS + id;
    }

    static LocalDate dia(int ano, String mesDia) {
        return LocalDate.parse(ano + "-" + mesDia);
    }

    static long millis(LocalDate dia) {
        return dia.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static LocalDate diaDe(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** As java.util.Calendar.DAY_OF_WEEK: 1 = Sunday ... 7 = Saturday. */
    static int diaDaSemana(LocalDate dia) {
        return dia.getDayOfWeek().getValue() % 7 + 1;
    }

    /** The bimester (1 to 4) of a day, 0 outside them. */
    static int bimestre(Calendario c, LocalDate dia) {
        for (int b = 0; b < 4; b++)
            if (!dia.isBefore(dia(dia.getYear(), c.bimestres.get(b).get(0))) && !dia.isAfter(dia(dia.getYear(), c.bimestres.get(b).get(1))))
                return b + 1;
        return 0;
    }

    /**
     * The n-th class day of a class in a year: a day of a bimester on a weekday of its timetable,
     * not a holiday nor in an interruption of its school (or of its shift).
     */
    LocalDate aula(TurmaModelo t, int ano, int n) {
        Calendario c = calendario(t.idEscola);
        for (LocalDate d = dia(ano, "01-01"); d.getYear() == ano; d = d.plusDays(1)) {
            boolean aula = bimestre(c, d) > 0;
            boolean horario = false;
            for (HorarioModelo h : t.horarios)
                horario |= h.dia == diaDaSemana(d);
            for (DataModelo f : c.feriados)
                aula &= !d.equals(dia(ano, f.data));
            for (DataModelo i : c.interrupcoes)
                aula &= (i.idTurno != null && i.idTurno != t.idTurno) || d.isBefore(dia(ano, i.inicio)) || d.isAfter(dia(ano, i.fim));
            if (aula && horario && --n == 0)
                return d;
        }
        throw new IllegalStateException("A turma " + t.id + " não tem tantas aulas em " + ano);
    }

    Calendario calendario(int idEscola) {
        for (Calendario c : dados.calendarios)
            if (c.idEscola == idEscola)
                return c;
        throw new IllegalStateException("Escola sem calendário: " + idEscola);
    }

    TurmaModelo turmaModelo(int id) {
        for (TurmaModelo t : dados.turmas)
            if (t.id == id)
                return t;
        return null;
    }

    Estudante estudante(int id) {
        for (Estudante e : dados.estudantes)
            if (e.id == id)
                return e;
        throw new IllegalStateException("Estudante desconhecido: " + id);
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
