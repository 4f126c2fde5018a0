/*
 * Maps one row of the lfs_files table to an object whose JSON keys match the snake_case column
 * names, and validates it before use. Each setter stores its value and then passes the matching
 * static Field to the instance's Where through setChangeColumn, so the Where tracks which columns
 * were assigned on this object. Getters simply read the stored values back. checkValue runs the
 * length and required-value rules for every column and reports failures through a single Return.
 * select, setOrderBy, where and groupBy all hand back this entity's own types, so query setup can
 * be chained starting from n().
 */
package com.evvivex.lfs.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.StrUtils;

import jakarta.persistence.Column;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.sql.Timestamp;
import java.util.Date;

import org.springframework.data.domain.Sort;

/**
 * 存储文件(LfsFiles)实体类
 */
@Table(name = "lfs_files")
public class LfsFiles extends AbsModel {

    /**
     * 访问权限
     */
    @Column(name = "access_type")
    @JsonProperty("access_type")
    private String accessType;

    /**
     * 存储桶id
     */
    @Column(name = "bucket_id")
    @JsonProperty("bucket_id")
    private String bucketId;

    /**
     * 过期时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Column(name = "expire_date")
    @JsonProperty("expire_date")
    private Timestamp expireDate;

    /**
     * 存储文件id
     */
    @Column(name = "file_id")
    @JsonProperty("file_id")
    private String fileId;

    /**
     * 备注
     */
    @Column(name = "file_memo")
    @JsonProperty("file_memo")
    private String fileMemo;

    /**
     * 文件名称(上传时)
     */
    @Column(name = "file_name")
    @JsonProperty("file_name")
    private String fileName;

    /**
     * 文件路径(服务器)
     */
    @Column(name = "file_path")
    @JsonProperty("file_path")
    private String filePath;

    /**
     * 文件大小
     */
    @Column(name = "file_size")
    @JsonProperty("file_size")
    private String fileSize;

    /**
     * 文件后辍
     */
    @Column(name = "file_suffix")
    @JsonProperty("file_suffix")
    private String fileSuffix;

    /**
     * 文件类型
     */
    @Column(name = "file_type")
    @JsonProperty("file_type")
    private String fileType;

    /**
     * 文件路径(客户端)
     */
    @Column(name = "local_path")
    @JsonProperty("local_path")
    private String localPath;

    /**
     * 文件名称(服务器)
     */
    @Column(name = "new_file_name")
    @JsonProperty("new_file_name")
    private String newFileName;

    /**
     * 10.数补备注
     */
    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    /**
     * 上传日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Column(name = "upload_date")
    @JsonProperty("upload_date")
    private Date uploadDate;

    /**
     * No-argument constructor that only delegates to AbsModel; the where and groupby instance
     * fields below are initialised after this super call returns.
     */
    public LfsFiles() {
        super();
    }

    /**
     * appendWhere is forwarded unchanged to the AbsModel constructor, and any effect it has is
     * decided there.
     */
    public LfsFiles(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Runs every rule in order with no early return, so a single call can record problems on
     * several fields; failures reach the caller only through the returned Return. Each length
     * limit is measured on the value StrUtils.trimStr gives back, while the required check looks
     * at the raw field through StrUtils.isNull. The bucketId limit of 32 works this way: a
     * 40-character value records a failure, and a 20-character value passes.
     */
    public Return checkValue() {
        Return ret = new Return();

        String accessType = StrUtils.trimStr(this.accessType);
        // Access type has the tightest text limit at 8; its length rule is evaluated before its
        // required rule, and the same order holds for every other text column.
        if(accessType.length() > 8) {
            ret.setFailMsg("[访问权限]不能超过[8]位，实际为["+accessType.length()+"]位");
        }
        if(StrUtils.isNull(this.accessType)) {
            ret.setFailMsg("[访问权限]不能为空");
        }

        String bucketId = StrUtils.trimStr(this.bucketId);
        if(bucketId.length() > 32) {
            ret.setFailMsg("[桶编码]不能超过[32]位，实际为["+bucketId.length()+"]位");
        }
        if(StrUtils.isNull(this.bucketId)) {
            ret.setFailMsg("[桶编码]不能为空");
        }

        // 过期时间不做校验

        String fileId = StrUtils.trimStr(this.fileId);
        // File id shares the 32 limit used for bucket id and is also required.
        if(fileId.length() > 32) {
            ret.setFailMsg("[文件编码]不能超过[32]位，实际为["+fileId.length()+"]位");
        }
        if(StrUtils.isNull(this.fileId)) {
            ret.setFailMsg("[文件编码]不能为空");
        }

        // The memo is optional and has only a 256 length limit, so it never triggers a required
        // message.
        String fileMemo = StrUtils.trimStr(this.fileMemo);
        if(fileMemo.length() > 256) {
            ret.setFailMsg("[备注]不能超过[256]位，实际为["+fileMemo.length()+"]位");
        }

        String fileName = StrUtils.trimStr(this.fileName);
        if(fileName.length() > 256) {
            ret.setFailMsg("[文件名称(上传时)]不能超过[256]位，实际为["+fileName.length()+"]位");
        }
        if(StrUtils.isNull(this.fileName)) {
            ret.setFailMsg("[文件名称(上传时)]不能为空");
        }

        String filePath = StrUtils.trimStr(this.filePath);
        if(filePath.length() > 256) {
            ret.setFailMsg("[文件路径(服务器)]不能超过[256]位，实际为["+filePath.length()+"]位");
        }
        if(StrUtils.isNull(this.filePath)) {
            ret.setFailMsg("[文件路径(服务器)]不能为空");
        }

        // File size is held as text, so it is limited by character count (32) and not by numeric
        // range.
        String fileSize = StrUtils.trimStr(this.fileSize);
        if(fileSize.length() > 32) {
            ret.setFailMsg("[文件大小]不能超过[32]位，实际为["+fileSize.length()+"]位");
        }
        if(StrUtils.isNull(this.fileSize)) {
            ret.setFailMsg("[文件大小]不能为空");
        }

        // The suffix must be present and at most 16 characters.
        String fileSuffix = StrUtils.trimStr(this.fileSuffix);
        if(fileSuffix.length() > 16) {
            ret.setFailMsg("[文件后辍]不能超过[16]位，实际为["+fileSuffix.length()+"]位");
        }
        if(StrUtils.isNull(this.fileSuffix)) {
            ret.setFailMsg("[文件后辍]不能为空");
        }

        String fileType = StrUtils.trimStr(this.fileType);
        if(fileType.length() > 8) {
            ret.setFailMsg("[文件类型]不能超过[8]位，实际为["+fileType.length()+"]位");
        }
        if(StrUtils.isNull(this.fileType)) {
            ret.setFailMsg("[文件类型]不能为空");
        }

        // Client-side path is optional, so only its 256 limit applies.
        String localPath = StrUtils.trimStr(this.localPath);
        if(localPath.length() > 256) {
            ret.setFailMsg("[文件路径(客户端)]不能超过[256]位，实际为["+localPath.length()+"]位");
        }

        String newFileName = StrUtils.trimStr(this.newFileName);
        if(newFileName.length() > 256) {
            ret.setFailMsg("[文件名称(服务器)]不能超过[256]位，实际为["+newFileName.length()+"]位");
        }
        if(StrUtils.isNull(this.newFileName)) {
            ret.setFailMsg("[文件名称(服务器)]不能为空");
        }

        // Patch memo is optional and allows 1024, the widest limit on this entity.
        String patchMemo = StrUtils.trimStr(this.patchMemo);
        if(patchMemo.length() > 1024) {
            ret.setFailMsg("[10.数补备注]不能超过[1024]位，实际为["+patchMemo.length()+"]位");
        }

        // A Date has no length rule, so upload date is checked only for presence; expire date has
        // no rule at all.
        if(StrUtils.isNull(this.uploadDate)) {
            ret.setFailMsg("[上传日期]不能为空");
        }

        return ret;
    }

    /**
     * 访问权限
     *
     * @return LfsFiles
     */
    public LfsFiles setAccessType(String accessType) {
        // The pattern shared by every setter: assign, mark the column as changed on where(), then
        // return this for chaining. The mark is made unconditionally, so setting null still
        // records the column as changed.
        this.accessType = accessType;
        this.where().setChangeColumn(LfsFiles.ACCESS_TYPE);
        return this;
    }
    
    /**
     * 
     * @return String [访问权限]
     */
    public String getAccessType() {
        return this.accessType;
    }
    /**
     * 存储桶id
     *
     * @return LfsFiles
     */
    public LfsFiles setBucketId(String bucketId) {
        this.bucketId = bucketId;
        this.where().setChangeColumn(LfsFiles.BUCKET_ID);
        return this;
    }
    
    /**
     * 
     * @return String [存储桶id]
     */
    public String getBucketId() {
        return this.bucketId;
    }
    /**
     * 过期时间
     *
     * @return LfsFiles
     */
    public LfsFiles setExpireDate(Timestamp expireDate) {
        this.expireDate = expireDate;
        this.where().setChangeColumn(LfsFiles.EXPIRE_DATE);
        return this;
    }
    
    /**
     * 
     * @return Timestamp [过期时间]
     */
    public Timestamp getExpireDate() {
        return this.expireDate;
    }
    /**
     * 存储文件id
     *
     * @return LfsFiles
     */
    public LfsFiles setFileId(String fileId) {
        this.fileId = fileId;
        this.where().setChangeColumn(LfsFiles.FILE_ID);
        return this;
    }
    
    /**
     * 
     * @return String [存储文件id]
     */
    public String getFileId() {
        return this.fileId;
    }
    /**
     * 备注
     *
     * @return LfsFiles
     */
    public LfsFiles setFileMemo(String fileMemo) {
        this.fileMemo = fileMemo;
        this.where().setChangeColumn(LfsFiles.FILE_MEMO);
        return this;
    }
    
    /**
     * 
     * @return String [备注]
     */
    public String getFileMemo() {
        return this.fileMemo;
    }
    /**
     * 文件名称(上传时)
     *
     * @return LfsFiles
     */
    public LfsFiles setFileName(String fileName) {
        this.fileName = fileName;
        this.where().setChangeColumn(LfsFiles.FILE_NAME);
        return this;
    }
    
    /**
     * 
     * @return String [文件名称(上传时)]
     */
    public String getFileName() {
        return this.fileName;
    }
    /**
     * 文件路径(服务器)
     *
     * @return LfsFiles
     */
    public LfsFiles setFilePath(String filePath) {
        this.filePath = filePath;
        this.where().setChangeColumn(LfsFiles.FILE_PATH);
        return this;
    }
    
    /**
     * 
     * @return String [文件路径(服务器)]
     */
    public String getFilePath() {
        return this.filePath;
    }
    /**
     * 文件大小
     *
     * @return LfsFiles
     */
    public LfsFiles setFileSize(String fileSize) {
        this.fileSize = fileSize;
        this.where().setChangeColumn(LfsFiles.FILE_SIZE);
        return this;
    }
    
    /**
     * 
     * @return String [文件大小]
     */
    public String getFileSize() {
        return this.fileSize;
    }
    /**
     * 文件后辍
     *
     * @return LfsFiles
     */
    public LfsFiles setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
        this.where().setChangeColumn(LfsFiles.FILE_SUFFIX);
        return this;
    }
    
    /**
     * 
     * @return String [文件后辍]
     */
    public String getFileSuffix() {
        return this.fileSuffix;
    }
    /**
     * 文件类型
     *
     * @return LfsFiles
     */
    public LfsFiles setFileType(String fileType) {
        this.fileType = fileType;
        this.where().setChangeColumn(LfsFiles.FILE_TYPE);
        return this;
    }
    
    /**
     * 
     * @return String [文件类型]
     */
    public String getFileType() {
        return this.fileType;
    }
    /**
     * 文件路径(客户端)
     *
     * @return LfsFiles
     */
    public LfsFiles setLocalPath(String localPath) {
        this.localPath = localPath;
        this.where().setChangeColumn(LfsFiles.LOCAL_PATH);
        return this;
    }
    
    /**
     * 
     * @return String [文件路径(客户端)]
     */
    public String getLocalPath() {
        return this.localPath;
    }
    /**
     * 文件名称(服务器)
     *
     * @return LfsFiles
     */
    public LfsFiles setNewFileName(String newFileName) {
        this.newFileName = newFileName;
        this.where().setChangeColumn(LfsFiles.NEW_FILE_NAME);
        return this;
    }
    
    /**
     * 
     * @return String [文件名称(服务器)]
     */
    public String getNewFileName() {
        return this.newFileName;
    }
    /**
     * 10.数补备注
     *
     * @return LfsFiles
     */
    public LfsFiles setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        this.where().setChangeColumn(LfsFiles.PATCH_MEMO);
        return this;
    }
    
    /**
     * 
     * @return String [10.数补备注]
     */
    public String getPatchMemo() {
        return this.patchMemo;
    }
    /**
     * 上传日期
     *
     * @return LfsFiles
     */
    public LfsFiles setUploadDate(Date uploadDate) {
        // Stores the result of DateUtils.trunc instead of the argument itself, which suits the
        // date-only yyyy-MM-dd JSON format on this field.
        this.uploadDate = DateUtils.trunc(uploadDate);
        this.where().setChangeColumn(LfsFiles.UPLOAD_DATE);
        return this;
    }
    
    /**
     * 
     * @return Date [上传日期]
     */
    public Date getUploadDate() {
        return this.uploadDate;
    }
    
    /**
     * Overridden only to narrow the return type to LfsFiles so select(...) chains with the
     * setters; the column selection itself is kept by AbsModel.
     */
    @Override @JsonIgnore
    public LfsFiles select(Field... fields) {
        super.select(fields);
        return this;
        
    }

    @Transient
    @JsonIgnore
    private Where<LfsFiles> where = Where.getInstance(this);

    @JsonIgnore
    public Where<LfsFiles> where() {
        return this.where;
    }

    /**
     * Built the same way as where: one per instance, bound to this object, and excluded from
     * persistence and JSON.
     */
    @Transient
    @JsonIgnore
    private GroupBy<LfsFiles> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<LfsFiles> groupBy() {
        return this.groupby;
    }
    
    /**
     * Narrows the return type to LfsFiles so ordering can be chained; the sort orders themselves
     * are stored by AbsModel.
     */
    @Override @JsonIgnore
    public LfsFiles setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
        
    }
    
    /**
     * 获取一个 LfsFiles 新实例
     *
     * @return LfsFiles 新实例
     */
    @JsonIgnore
    public static LfsFiles n() {
        return new LfsFiles();
    }

    @JsonIgnore
    public static LfsFiles n(boolean appendWhere) {
        // Factory form of the appendWhere constructor, for use at the start of a fluent chain.
        return new LfsFiles(appendWhere);
    }

    @Transient
    public static final Field ACCESS_TYPE = new Field("accessType", "access_type");
    @Transient
    public static final Field BUCKET_ID = new Field("bucketId", "bucket_id");
    @Transient
    public static final Field EXPIRE_DATE = new Field("expireDate", "expire_date");
    @Transient
    public static final Field FILE_ID = new Field("fileId", "file_id");
    @Transient
    public static final Field FILE_MEMO = new Field("fileMemo", "file_memo");
    @Transient
    public static final Field FILE_NAME = new Field("fileName", "file_name");
    @Transient
    public static final Field FILE_PATH = new Field("filePath", "file_path");
    @Transient
    public static final Field FILE_SIZE = new Field("fileSize", "file_size");
    @Transient
    public static final Field FILE_SUFFIX = new Field("fileSuffix", "file_suffix");
    @Transient
    public static final Field FILE_TYPE = new Field("fileType", "file_type");
    @Transient
    public static final Field LOCAL_PATH = new Field("localPath", "local_path");
    @Transient
    public static final Field NEW_FILE_NAME = new Field("newFileName", "new_file_name");
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
    @Transient
    public static final Field UPLOAD_DATE = new Field("uploadDate", "upload_date");
}
