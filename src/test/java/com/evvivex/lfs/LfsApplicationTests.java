/*
 * Starts the whole application against an H2 in-memory database named lfs, which DB_CLOSE_DELAY=-1
 * keeps alive for the JVM, and calls the endpoints through MockMvc with form parameters. It checks
 * the JSON answers, then reads the tables through JdbcTemplate and the stored files under a
 * temporary folder. The helpers build on each other: system() registers, logs in and adds a
 * bucket, and returns {system code, token, bucket code}. uploaded(), withFile() and shareKey()
 * take that array. Every test shares one database, so each one draws fresh codes from code() to
 * keep its rows apart.
 */
package com.evvivex.lfs;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.DigestUtils;

/**
 * Drives every LFS job through the real controllers, on an in-memory H2 database and a temporary
 * base folder; then the rules and error paths that the jobs rest on.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:lfs;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
class LfsApplicationTests {

    @TempDir
    static Path base;

    /**
     * Static because JUnit makes a new instance for each test, while the shared database needs
     * codes that never repeat across tests.
     */
    private static int seq;

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Ten bytes, uploaded by most tests and expected back unchanged from every download path.
     */
    private static final byte[] DATA = "hello lfs\n".getBytes(StandardCharsets.UTF_8);

    /**
     * What the base64 download endpoints must answer for DATA, compared as raw body text.
     */
    private static final String ENCODED = Base64.getEncoder().encodeToString(DATA);

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeAll
    static void baseDir() {
        // Env.baseDir() reads this property on every call, so files land under base/fileRepostry/
        // and tests can find them by file_path.
        System.setProperty("lfs.base.dir", base.toString());
    }

    /** A fresh code of lowercase letters and "-", as the code rule allows. */
    private static String code(String prefix) {
        // Example: n = 0 gives prefix-aa and n = 27 gives prefix-bb; the two letters stay in a..z
        // while n is below 676.
        int n = seq++;
        return prefix + "-" + (char) ('a' + n / 26) + (char) ('a' + n % 26);
    }

    private MockHttpServletResponse send(MockHttpServletRequestBuilder request, String... params) throws Exception {
        // Parameters come as flat name/value pairs, so an odd count throws on params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // No status expectation is set, so tests can inspect failed answers (400, headers) as well
        // as successful ones.
        return mvc.perform(request).andReturn().getResponse();
    }

    private JsonNode call(String url, String... params) throws Exception {
        return JSON.readTree(send(post(url), params).getContentAsString());
    }

    private static void assertOk(JsonNode answer) {
        // A null failMsg is written as JSON null, and Jackson's asText() on a null node gives the
        // text "null".
        assertThat(answer.get("failMsg").asText()).isEqualTo("null");
        assertThat(answer.get("successflag").asBoolean()).isTrue();
    }

    private static void assertFails(JsonNode answer, String failMsg) {
        assertThat(answer.get("successflag").asBoolean()).isFalse();
        // Uses contains because a failure text can hold several messages joined with ";".
        assertThat(answer.get("failMsg").asText()).contains(failMsg);
    }

    /** A registered system with a bucket: {system code, token, bucket code}. */
    private String[] system() throws Exception {
        String sys = code("sys");
        // Register answers the generated password, and login then trades it for the token that
        // every later call needs.
        String pwd = call("/auth/v1.0/register.do", "system_code", sys, "system_name", "n")
                .get("dataTable").get("system_pwd").asText();
        String token = call("/auth/v1.0/login", "system_code", sys, "system_pwd", pwd)
                .get("dataTable").get("token").asText();
        String bucket = code("bkt");
        assertOk(call("/bucket/v1.0/add.do", "system_code", sys, "token", token,
                "bucket_code", bucket, "bucket_name", "b"));
        return new String[]{sys, token, bucket};
    }

    private JsonNode upload(String[] s, String name, byte[] data, String... params) throws Exception {
        // The part must be named "file"; its name decides the extension check and the extension of
        // the file id.
        MockHttpServletRequestBuilder request = multipart("/put/v1.0/byte.do")
                .file(new MockMultipartFile("file", name, "text/plain", data))
                .param("system_code", s[0]).param("token", s[1]).param("bucket_code", s[2]);
        return JSON.readTree(send(request, params).getContentAsString());
    }

    private String uploaded(String[] s, String... params) throws Exception {
        // Always a.txt with DATA, so the id ends in .txt and the stored bytes can be compared with
        // DATA.
        JsonNode answer = upload(s, "a.txt", DATA, params);
        assertOk(answer);
        return answer.get("dataTable").get("file_id").asText();
    }

    private String[] withFile(String[] s, String fileId) {
        // Name/value pairs for send(), which every file-level call (download, share, delete)
        // takes.
        return new String[]{"system_code", s[0], "token", s[1], "bucket_code", s[2], "file_id", fileId};
    }

    private String base64(String url, String... params) throws Exception {
        // On success a base64 endpoint answers bare text rather than JSON; on failure the same
        // text is parsed as a JSON answer.
        return send(post(url), params).getContentAsString();
    }

    private File filePath(String fileId) {
        // file_path is stored relative to the base folder, so it is joined to base here.
        return new File(base.toFile(),
                jdbc.queryForObject("SELECT file_path FROM lfs_files WHERE file_id = ?", String.class, fileId));
    }

    private int count(String sql, String arg) {
        return jdbc.queryForObject(sql, Integer.class, arg);
    }

    private String shareKey(String[] s, String fileId) throws Exception {
        JsonNode answer = call("/share/v1.0/url.do", withFile(s, fileId));
        assertOk(answer);
        // The url value is only the key that goes after /share/v1.0/byte/ or /share/v1.0/base64/.
        return answer.get("dataTable").get("url").asText();
    }

    // ---- one test a job ----

    @Test
    void registerAnswersIdAndPlainPassword() throws Exception {
        String sys = code("sys");
        JsonNode answer = call("/auth/v1.0/register.do", "system_code", sys, "system_name", "n");
        assertOk(answer);
        assertThat(answer.get("dataTable").get("system_id").asText()).isNotEmpty();
        // Password and token (below) are both 32 characters long.
        assertThat(answer.get("dataTable").get("system_pwd").asText()).hasSize(32);
        assertThat(count("SELECT count(*) FROM lfs_systems WHERE system_code = ?", sys)).isEqualTo(1);
    }

    @Test
    void loginGivesToken() throws Exception {
        String sys = code("sys");
        String pwd = call("/auth/v1.0/register.do", "system_code", sys, "system_name", "n")
                .get("dataTable").get("system_pwd").asText();
        JsonNode answer = call("/auth/v1.0/login", "system_code", sys, "system_pwd", pwd);
        assertOk(answer);
        assertThat(answer.get("dataTable").get("token").asText()).hasSize(32);
    }

    @Test
    void createBucket() throws Exception {
        String[] s = system();
        assertThat(count("SELECT count(*) FROM lfs_buckets WHERE bucket_code = ?", s[2])).isEqualTo(1);
    }

    @Test
    void uploadMultipart() throws Exception {
        String[] s = system();
        // A matching md5 and size pass the upload checks; a wrong one is tested in uploadRules.
        String fileId = uploaded(s, "md5", DigestUtils.md5DigestAsHex(DATA), "file_size", "" + DATA.length);
        assertThat(fileId).endsWith(".txt");
        assertThat(Files.readAllBytes(filePath(fileId).toPath())).isEqualTo(DATA);
        // Files are kept under fileRepostry/<system>/<bucket>/<year>/<month>/<day> of today's
        // date.
        assertThat(filePath(fileId).getParentFile()).isEqualTo(base.resolve("fileRepostry/" + s[0] + "/" + s[2]
                + "/" + new SimpleDateFormat("yyyy/MM/dd").format(new Date())).toFile());
    }

    @Test
    void uploadBase64() throws Exception {
        String[] s = system();
        JsonNode answer = call("/put/v1.0/base64.do", "system_code", s[0], "token", s[1], "bucket_code", s[2],
                "file", Base64.getEncoder().encodeToString(DATA), "file_name", "b.txt");
        assertOk(answer);
        assertThat(Files.readAllBytes(filePath(answer.get("dataTable").get("file_id").asText()).toPath()))
                .isEqualTo(DATA);
    }

    @Test
    void downloadBytesWithToken() throws Exception {
        String[] s = system();
        MockHttpServletResponse response = send(post("/get/v1.0/byte.do"), withFile(s, uploaded(s)));
        assertThat(response.getStatus()).isEqualTo(200);
        assertThat(response.getContentAsByteArray()).isEqualTo(DATA);
    }

    @Test
    void downloadBase64WithToken() throws Exception {
        String[] s = system();
        assertThat(base64("/get/v1.0/base64.do", withFile(s, uploaded(s)))).isEqualTo(ENCODED);
    }

    @Test
    void createShareLink() throws Exception {
        String[] s = system();
        assertThat(shareKey(s, uploaded(s))).isNotEmpty();
    }

    @Test
    void downloadBytesByShareLink() throws Exception {
        String[] s = system();
        String key = shareKey(s, uploaded(s));
        assertThat(send(post("/share/v1.0/byte/" + key)).getContentAsByteArray()).isEqualTo(DATA);
    }

    @Test
    void downloadBase64ByShareLink() throws Exception {
        String[] s = system();
        assertThat(base64("/share/v1.0/base64/" + shareKey(s, uploaded(s)))).isEqualTo(ENCODED);
    }

    @Test
    void downloadPublicBytes() throws Exception {
        String[] s = system();
        String fileId = uploaded(s, "access_type", "PUBLIC");
        assertThat(send(post("/public/v1.0/byte/" + s[0] + "/" + s[2] + "/" + fileId)).getContentAsByteArray())
                .isEqualTo(DATA);
        // Only the bucket is unknown here; the failure comes back as JSON in the data header, not
        // in the body.
        MockHttpServletResponse unknown = send(post("/public/v1.0/byte/" + s[0] + "/no-such/" + fileId));
        assertFails(JSON.readTree(unknown.getHeader("data")), "系统代码为空");
    }

    @Test
    void downloadPublicBase64() throws Exception {
        String[] s = system();
        String path = s[0] + "/" + s[2] + "/" + uploaded(s, "access_type", "PUBLIC");
        assertThat(base64("/public/v1.0/base64/" + path)).isEqualTo(ENCODED);
    }

    @Test
    void deleteFileRemovesRowAndFile() throws Exception {
        String[] s = system();
        String fileId = uploaded(s);
        File file = filePath(fileId);
        assertOk(call("/del/v1.0/file.do", withFile(s, fileId)));
        assertThat(file).doesNotExist();
        assertThat(count("SELECT count(*) FROM lfs_files WHERE file_id = ?", fileId)).isZero();
        // Once the row is gone the byte download answers 400 and marks the failure with the header
        // flag=fail.
        MockHttpServletResponse response = send(post("/get/v1.0/byte.do"), withFile(s, fileId));
        assertThat(response.getStatus()).isEqualTo(400);
        assertThat(response.getHeader("flag")).isEqualTo("fail");
    }

    @Test
    void deleteBucketRemovesItsFiles() throws Exception {
        String[] s = system();
        String fileId = uploaded(s);
        String bucketId = jdbc.queryForObject("SELECT bucket_id FROM lfs_buckets WHERE bucket_code = ?",
                String.class, s[2]);
        // A second system tries to delete the first bucket by passing its bucket_id.
        String[] other = system();
        assertOk(call("/del/v1.0/bucket.do", "system_code", other[0], "token", other[1], "bucket_code", other[2],
                "bucket_id", bucketId));
        // The call succeeds but removes the caller's own bucket, found by bucket_code, while the
        // first bucket's file row stays: bucket_id does not pick the bucket.
        assertThat(count("SELECT count(*) FROM lfs_buckets WHERE bucket_code = ?", other[2])).isZero();
        assertThat(count("SELECT count(*) FROM lfs_files WHERE bucket_id = ?", bucketId)).isEqualTo(1);
        assertOk(call("/del/v1.0/bucket.do", "system_code", s[0], "token", s[1], "bucket_code", s[2]));
        assertThat(count("SELECT count(*) FROM lfs_files WHERE bucket_id = ?", bucketId)).isZero();
        assertThat(count("SELECT count(*) FROM lfs_buckets WHERE bucket_code = ?", s[2])).isZero();
        assertThat(count("SELECT count(*) FROM lfs_files WHERE file_id = ?", fileId)).isZero();
        // Deleting the bucket also removes its whole folder, not only the dated subfolders.
        assertThat(base.resolve("fileRepostry/" + s[0] + "/" + s[2])).doesNotExist();
    }

    @Test
    void deleteSystemRemovesBucketsAndFiles() throws Exception {
        String[] s = system();
        String fileId = uploaded(s);
        String systemId = jdbc.queryForObject("SELECT system_id FROM lfs_systems WHERE system_code = ?",
                String.class, s[0]);
        assertOk(call("/del/v1.0/system.do", "system_code", s[0], "token", s[1]));
        assertThat(count("SELECT count(*) FROM lfs_systems WHERE system_code = ?", s[0])).isZero();
        assertThat(count("SELECT count(*) FROM lfs_buckets WHERE system_id = ?", systemId)).isZero();
        assertThat(count("SELECT count(*) FROM lfs_files WHERE file_id = ?", fileId)).isZero();
        // Deleting a system removes its buckets, their file rows and its folder under
        // fileRepostry.
        assertThat(base.resolve("fileRepostry/" + s[0])).doesNotExist();
    }

    // ---- rules, branches and error paths ----

    @Test
    void registerRules() throws Exception {
        // The rules are checked in turn: an empty name, a code with capitals or "_" (only
        // lowercase letters and "-" pass), and a code that is already registered.
        assertFails(call("/auth/v1.0/register.do", "system_code", code("sys"), "system_name", ""), "[系统名称]不能为空");
        assertFails(call("/auth/v1.0/register.do", "system_code", "Sys_A", "system_name", "n"), "系统代码仅允许小写字母和-");
        String sys = code("sys");
        assertOk(call("/auth/v1.0/register.do", "system_code", sys, "system_name", "n"));
        assertFails(call("/auth/v1.0/register.do", "system_code", sys, "system_name", "n"), "系统代码已存在");
    }

    @Test
    void loginRules() throws Exception {
        String sys = code("sys");
        String pwd = call("/auth/v1.0/register.do", "system_code", sys, "system_name", "n")
                .get("dataTable").get("system_pwd").asText();
        assertFails(call("/auth/v1.0/login", "system_code", sys, "system_pwd", "wrong"), "系统代码或密码错误");
        JsonNode first = call("/auth/v1.0/login", "system_code", sys, "system_pwd", pwd);
        // A second login with the same password answers the same token, not a new one.
        assertThat(call("/auth/v1.0/login", "system_code", sys, "system_pwd", pwd).get("dataTable").get("token"))
                .isEqualTo(first.get("dataTable").get("token"));
    }

    @Test
    void missingOrWrongTokenIsRefused() throws Exception {
        String[] s = system();
        // No token at all and a wrong token give two different messages.
        assertFails(call("/bucket/v1.0/add.do", "system_code", s[0], "bucket_code", code("bkt"), "bucket_name", "b"),
                "lfs token不能为空");
        s[1] = "wrong";
        assertFails(upload(s, "a.txt", DATA), "lfs token已失效");
    }

    @Test
    void uploadRules() throws Exception {
        String[] s = system();
        assertFails(upload(s, "a.exe", DATA), "只能上传扩展名为");
        assertFails(upload(s, "a.txt", DATA, "md5", "0123"), "上传文件不完整");
        // The declared 99999 bytes is reported as 97 KB (99999 / 1024 = 97.6); the real file is 10
        // bytes, so the declared size must match.
        assertFails(upload(s, "a.txt", DATA, "file_size", "99999"), "上传文件为[97]KB");
        assertFails(upload(s, "a.txt", new byte[0]), "文件必须大于0KB");
        // An unknown bucket code is reported as no longer valid.
        assertFails(upload(new String[]{s[0], s[1], "no-such"}, "a.txt", DATA), "no-such已失效");
    }

    @Test
    void uploadWithSameFileIdReplacesRowAndFile() throws Exception {
        String[] s = system();
        String fileId = uploaded(s, "file_id", "same");
        File old = filePath(fileId);
        byte[] newer = "newer".getBytes(StandardCharsets.UTF_8);
        assertOk(upload(s, "a.txt", newer, "file_id", "same"));
        // Uploading again with the same file_id deletes the old stored file and keeps one row,
        // which now serves the new bytes.
        assertThat(old).doesNotExist();
        assertThat(count("SELECT count(*) FROM lfs_files WHERE file_id = ?", fileId)).isEqualTo(1);
        assertThat(send(post("/get/v1.0/byte.do"), withFile(s, fileId)).getContentAsByteArray()).isEqualTo(newer);
        // A memo of 257 characters is refused, one over the limit of 256.
        assertFails(upload(s, "a.txt", DATA, "file_id", "same", "file_memo", "m".repeat(257)), "[备注]不能超过[256]位");
        String[] other = system();
        // The same file_id is accepted in another system's bucket, so ids are not unique across
        // systems.
        assertOk(upload(other, "a.txt", DATA, "file_id", "same"));
        // A token is tied to its system: the other system's token cannot reach the first system's
        // bucket.
        assertFails(upload(new String[]{other[0], other[1], s[2]}, "a.txt", DATA, "file_id", "same"), s[2] + "已失效");
        // The failed attempt left the first file untouched.
        assertThat(send(post("/get/v1.0/byte.do"), withFile(s, fileId)).getContentAsByteArray()).isEqualTo(newer);
    }

    @Test
    void downloadRules() throws Exception {
        String[] s = system();
        String publicId = uploaded(s, "access_type", "PUBLIC");
        // A PUBLIC file is not found through the token download, so it is only served on the
        // public path.
        assertFails(JSON.readTree(base64("/get/v1.0/base64.do", withFile(s, publicId))), "未查找到[" + publicId + "]对应文件");
        String fileId = uploaded(s);
        Files.delete(filePath(fileId).toPath());
        // A row whose file is missing on disk gives a distinct failure from a missing row.
        assertFails(JSON.readTree(base64("/get/v1.0/base64.do", withFile(s, fileId))), "路径下查找到文件");
        assertFails(JSON.readTree(base64("/get/v1.0/base64.do", withFile(new String[]{s[0], s[1], "no-such"}, fileId))),
                "系统代码为空");
    }

    @Test
    void unknownShareKeyFailsAsExpired() throws Exception {
        // An unknown key gives the same answer as an expired one, since the cache returns null for
        // both.
        assertFails(JSON.readTree(base64("/share/v1.0/base64/unknown")), "文件已过期");
    }

    @Test
    void dotDotBucketCodeIsRefusedAndDeletesNothing() throws Exception {
        String[] s = system();
        File file = filePath(uploaded(s));
        // ".." is refused before anything is deleted, so it cannot reach folders outside the
        // system's own.
        assertFails(call("/del/v1.0/bucket.do", "system_code", s[0], "token", s[1], "bucket_code", ".."),
                "系统代码或桶代码不合法");
        assertThat(file).exists();
    }
}
