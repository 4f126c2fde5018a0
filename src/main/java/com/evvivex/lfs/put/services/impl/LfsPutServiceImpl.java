/*
 * Stores uploads, either multipart or base64 text, in a dated directory under the repository root
 * and records each one in the file table. Both public entry points first run check, which
 * validates the token, name, extension and size and looks up the bucket, setting bucketId on the
 * param as a side effect. They then compare an optional MD5 digest and pass a stream to the
 * private saveFile. That method writes the bytes, confirms the written length, replaces any record
 * with the same bucket and id, and returns the id.
 */
package com.evvivex.lfs.put.services.impl;

import com.evvivex.lfs.model.LfsBuckets;
import com.evvivex.lfs.model.LfsFiles;
import com.evvivex.lfs.model.LfsSystems;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.lfs.put.services.ILfsPutService;
import com.evvivex.lfs.utils.LfsRepositoryUtils;
import com.evvivex.logger.Env;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.CodecUtils;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.FileSystemUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传到系统
 *
 */
@Service
public class LfsPutServiceImpl implements ILfsPutService {
	
	@Value("${evvivex.lfs.authentication:true}")
	private String checkAuth;
	
	//此项目 允许上传的后缀名
	private String allowSuffix = "png,gif,jpg,jpeg,bmp,tiff,txt,xml,pdf,zip,rar,doc,ppt,xls,docx,pptx,xlsx,html,htm,webp";
	
	private long allowSize = 2097152l;
	
	/**文件落盘目录*/
	public static final String rootDir = "fileRepostry/";
	
	@Autowired
	private AbsModelRepository dao;

	@Override
	public ReturnMsg saveFile(String base64File, LfsRqstParam param) {
		// The length of the encoded text, not of the decoded bytes, goes to check, and no declared
		// size is passed, so the declared-size comparison is skipped for base64 uploads.
		Return msg = check(param.getFileName(), base64File.length(), null, param);
		if(!msg.isSuccessflag()) return msg.msg();
		if(!StrUtils.isNull(param.getMd5())){
			if(!param.getMd5().equals(CodecUtils.md5(base64File))){
				msg.setFailMsg("上传文件不完整，请重新上传");
				return msg.msg();
			}
		}
		// 去掉 data URI 前缀后解码
		byte[] byteFile= Base64.getMimeDecoder().decode(base64File.substring(base64File.indexOf(",")+1));
		// The decoded byte count becomes the expected size, so the length check after writing
		// compares against the real content size.
		msg = saveFile(param.getFileId(), param.getFileName(), byteFile.length, param, new ByteArrayInputStream(byteFile));
		return msg.msg();
	}
	
	@Override
	public ReturnMsg saveFile(MultipartFile file, LfsRqstParam param) {
		String fileName = file.getOriginalFilename();
		long fileSize = file.getSize();
		Return msg = check(fileName, fileSize, param.getFileSize(), param);
		if(!msg.isSuccessflag()) return msg.msg();
		try {
			if(!StrUtils.isNull(param.getMd5())){
				// The stream is requested again for the copy below instead of reusing the one
				// given to the digest.
				if(!param.getMd5().equals(CodecUtils.md5(file.getInputStream()))){
					msg.setFailMsg("上传文件不完整，请重新上传");
					return msg.msg();
				}
			}
			msg = saveFile(param.getFileId(), fileName, fileSize, param, file.getInputStream());
			return msg.msg();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Every rule after the token check still runs when an earlier one fails, and the bucket lookup
	 * always runs, so bucketId is set whenever an active bucket matches.
	 */
	private Return check(String fileName, long fileSize, String localFileSize, LfsRqstParam param){
		Return msg = LfsRepositoryUtils.checkToken(param);
		if(StrUtils.isNull(fileName)) {
			msg.setFailMsg("文件名称不能为空");
			return msg;
		}
		if(StrUtils.trimStr(fileName).length()>256) msg.setFailMsg("文件名称不能超过256个字符");
		if(!StrUtils.isNull(localFileSize)){
			// A non-numeric declared size makes parseLong throw NumberFormatException. Sizes are
			// reported in whole KB by integer division, so 2048 declared and 1500 received read as
			// [2]KB and [1]KB.
			if(fileSize!=Long.parseLong(localFileSize)){
				msg.setFailMsg("上传文件为["+Long.parseLong(localFileSize)/1024+"]KB，实际接收["+fileSize/1024+"]KB，请重新上传");
			}
		}
		if(fileName.indexOf(".")<0){
			msg.setFailMsg("只能上传扩展名为["+allowSuffix+"]的文件");
		}
		// The suffix is the text after the last dot, lowercased, so "Scan.PDF" gives "pdf" and
		// "a.tar.gz" gives "gz", which is not allowed.
		String suffix = fileName.substring(fileName.lastIndexOf(".")+1).toLowerCase();
		if(!Arrays.asList(allowSuffix.split(",")).contains(suffix)){
			msg.setFailMsg("只能上传扩展名为["+allowSuffix+"]的文件");
		}
		if(fileSize<=0) msg.setFailMsg("文件必须大于0KB");
		// 只在本系统的桶中查找
		LfsSystems sys = dao.findOne(LfsSystems.n(true).setSystemCode(param.getSystemCode()));
		// An unknown system code yields an empty list and the same expired-bucket failure. Only
		// buckets in state "Y" count, and the first match supplies bucketId.
		List<LfsBuckets>  buckets = sys==null ? List.of() : dao.findAll(LfsBuckets.n(true).setSystemId(sys.getSystemId()).setBucketCode(param.getBucketCode()).setBucketState("Y"));
		if(buckets.isEmpty()) {
			msg.setFailMsg(param.getBucketCode()+"已失效");
		} else {
			param.setBucketId(buckets.get(0).getBucketId());
		}
		return msg;
	}
	
	private Return saveFile(String fileId, String fileName, long fileSize, LfsRqstParam param, InputStream in){
		if(StrUtils.isNull(fileId)) {
			fileId = UUID.shortUUID();
		}
		if(StrUtils.isNull(param.getAccessType())) {
			param.setAccessType("PRIVATE");
		}
		Return msg = new Return();
		// The path is fileRepostry/<systemCode>/<bucketCode>/<yyyy>/<MM>/<dd>/, relative to the
		// environment base directory.
		String relativePath = rootDir + param.getSystemCode()+"/"+param.getBucketCode()+"/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/";
		String absolutePath = Env.env().baseDir() + relativePath;
		File destFile = new File(absolutePath);
		String suffix = fileName.substring(fileName.lastIndexOf(".")+1).toLowerCase();
		// For id "abc" and suffix "pdf" the name is file_abc_<17-digit millisecond timestamp>.pdf,
		// so repeated uploads with one id get distinct files.
		String newFileName = "file_" + fileId + "_" + DateUtils.date2String(DateUtils.sysTimestamp(), "yyyyMMddHHmmssSSS") + "." + suffix;
		File f = new File(absolutePath + newFileName);
		File repoDir = new File(Env.env().baseDir() + rootDir);
		// systemCode and bucketCode come from the request, so a value containing ".." resolves
		// outside the repository root and is rejected here before any directory is created.
		if (!isWithinDir(repoDir, destFile) || !isWithinDir(destFile, f)) {
			msg.setFailMsg("文件路径不合法");
			return msg;
		}
		if (!destFile.exists()) {
			destFile.mkdirs();
		}
		int byteread = 0;
		OutputStream out  = null;
		try {
			if (!f.exists())
				f.createNewFile();
			out = new FileOutputStream(f);
			byte[] buffer = new byte[1024];
			while ((byteread = in.read(buffer)) != -1) {
				out.write(buffer, 0, byteread);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally{
			try {
				if(out!=null){
					out.close();
				}
			} catch (Exception e) {
				Ulog.error(e);
				throw new RuntimeException(e);
			}
			try {
				if(in!=null){
					in.close();
				}
			} catch (Exception e) {
				Ulog.error(e);
				throw new RuntimeException(e);
			}
		}
		// A short read or truncated copy shows up here as a size mismatch.
		if(f.length() != fileSize) {
			msg.setFailMsg("上传文件为["+fileSize/1024+"]KB，实际接收["+f.length()/1024+"]KB，请重新上传");
			return msg;
		}
		// The stored and returned id carries the suffix, so "abc" becomes "abc.pdf".
		fileId = fileId+"."+suffix;
		LfsFiles sysFile = LfsFiles.n();
		sysFile.setBucketId(param.getBucketId());
		sysFile.setFileId(fileId);
		sysFile.setFileName(fileName);
		sysFile.setNewFileName(newFileName);
		sysFile.setFileSuffix(suffix);
		sysFile.setFileType(suffix);
		sysFile.setFilePath(relativePath + newFileName);
		sysFile.setFileSize(fileSize + "");
		sysFile.setUploadDate(DateUtils.sysTimestamp());
		sysFile.setAccessType(param.getAccessType());
		sysFile.setFileMemo(param.getFileMemo());
		// msg is replaced by the model's own validation result, so a failure returns before the
		// table is touched.
		msg = sysFile.checkValue();
		if(!msg.isSuccessflag()) return msg;
		// 同一桶内同一fileId已存在时，先删除旧记录及旧文件
		LfsFiles dbFile = dao.findOne(LfsFiles.n(true).setBucketId(param.getBucketId()).setFileId(fileId));
		if(dbFile!=null){
			dao.delete(dbFile.getSerno(), LfsFiles.class);
			FileSystemUtils.deleteRecursively(new File(Env.env().baseDir() + "/" + dbFile.getFilePath()));
		}
		dao.save(sysFile);
		msg.getDataTable().put("file_id", fileId);
		return msg;
	}

	/**
	 * Canonical paths resolve ".." and links. Requiring the separator after the base rejects
	 * siblings such as /data/fileRepostry2 for base /data/fileRepostry, and it also rejects target
	 * equal to base. An IOException counts as outside.
	 */
	private static boolean isWithinDir(File baseDir, File target) {
		try {
			String basePath = baseDir.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
