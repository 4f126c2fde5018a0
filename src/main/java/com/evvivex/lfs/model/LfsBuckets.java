/*
 * Maps one row of the lfs_buckets table and doubles as a lookup object for the repository. Each
 * setter stores its value and registers the column with the instance's Where, and the services
 * pass instances built this way to findOne, findAll and delete. checkValue validates the fields in
 * one pass. The static Field constants pair each property name with its column name.
 */
package com.evvivex.lfs.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import jakarta.persistence.Column;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import org.springframework.data.domain.Sort;

@Table(name = "lfs_buckets")

public class LfsBuckets extends AbsModel {

    public LfsBuckets() {
        super();
    }

    public LfsBuckets(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * 检查字段值是否正确
     */
    public Return checkValue() {
        // Every check runs even after an earlier one fails, each calling setFailMsg on the same
        // Return. Length limits are tested on the trimmed value, so a bucket code of 40 characters
        // reports 实际为[40]位. Emptiness is tested on the raw field.
        Return ret = new Return();
        // 桶代码：
        String bucketCode = StrUtils.trimStr(this.bucketCode);
        if (bucketCode.length() > 32) {
            ret.setFailMsg("[桶代码]不能超过[32]位，实际为[" + bucketCode.length() + "]位");
        }
        if (StrUtils.isNull(this.bucketCode)) {
            ret.setFailMsg("[桶代码]不能为空");
        }
        // 桶编码：
        String bucketId = StrUtils.trimStr(this.bucketId);
        if (bucketId.length() > 32) {
            ret.setFailMsg("[桶编码]不能超过[32]位，实际为[" + bucketId.length() + "]位");
        }
        if (StrUtils.isNull(this.bucketId)) {
            ret.setFailMsg("[桶编码]不能为空");
        }
        // 桶名称：
        String bucketName = StrUtils.trimStr(this.bucketName);
        if (bucketName.length() > 32) {
            ret.setFailMsg("[桶名称]不能超过[32]位，实际为[" + bucketName.length() + "]位");
        }
        if (StrUtils.isNull(this.bucketName)) {
            ret.setFailMsg("[桶名称]不能为空");
        }
        // 桶状态：
        String bucketState = StrUtils.trimStr(this.bucketState);
        if (bucketState.length() > 32) {
            ret.setFailMsg("[桶状态]不能超过[32]位，实际为[" + bucketState.length() + "]位");
        }
        if (StrUtils.isNull(this.bucketState)) {
            ret.setFailMsg("[桶状态]不能为空");
        }
        // 数补备注：
        String patchMemo = StrUtils.trimStr(this.patchMemo);
        // patchMemo is the only field without an emptiness check, and its limit is 1024 instead of
        // 32.
        if (patchMemo.length() > 1024) {
            ret.setFailMsg("[10.数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
        }
        // 系统编码：
        String systemId = StrUtils.trimStr(this.systemId);
        if (systemId.length() > 32) {
            ret.setFailMsg("[系统编码]不能超过[32]位，实际为[" + systemId.length() + "]位");
        }
        if (StrUtils.isNull(this.systemId)) {
            ret.setFailMsg("[系统编码]不能为空");
        }
        return ret;
    }

    /**
     * Bucket code, unique within a system as used by delBucket's lookup together with systemId.
     * The column name also serves as the JSON property name.
     */
    @Column(name = "bucket_code")
    @JsonProperty(value = "bucket_code")
    private String bucketCode;

    /**
     * Stores the value and marks bucket_code as changed on where(). Assigning the field any other
     * way leaves the column unmarked. The services build lookups this way, for example
     * n(true).setSystemId(id).setBucketCode(code).
     */
    public LfsBuckets setBucketCode(String bucketCode) {
        this.bucketCode = bucketCode;
        this.where().setChangeColumn(LfsBuckets.BUCKET_CODE);
        return this;
    }

    public String getBucketCode() {
        return this.bucketCode;
    }

    /**
     * Bucket id, the key by which delBucket deletes both the bucket's file rows and the bucket row
     * itself.
     */
    @Column(name = "bucket_id")
    @JsonProperty(value = "bucket_id")
    private String bucketId;

    /**
     * Like every setter here, it marks its column (bucket_id) as changed before returning this for
     * chaining.
     */
    public LfsBuckets setBucketId(String bucketId) {
        this.bucketId = bucketId;
        this.where().setChangeColumn(LfsBuckets.BUCKET_ID);
        return this;
    }

    public String getBucketId() {
        return this.bucketId;
    }

    @Column(name = "bucket_name")
    @JsonProperty(value = "bucket_name")
    private String bucketName;

    public LfsBuckets setBucketName(String bucketName) {
        this.bucketName = bucketName;
        this.where().setChangeColumn(LfsBuckets.BUCKET_NAME);
        return this;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    /**
     * Required, with at most 32 characters, per checkValue.
     */
    @Column(name = "bucket_state")
    @JsonProperty(value = "bucket_state")
    private String bucketState;

    public LfsBuckets setBucketState(String bucketState) {
        this.bucketState = bucketState;
        this.where().setChangeColumn(LfsBuckets.BUCKET_STATE);
        return this;
    }

    public String getBucketState() {
        return this.bucketState;
    }

    @Column(name = "patch_memo")
    @JsonProperty(value = "patch_memo")
    private String patchMemo;

    public LfsBuckets setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        this.where().setChangeColumn(LfsBuckets.PATCH_MEMO);
        return this;
    }

    public String getPatchMemo() {
        return this.patchMemo;
    }

    /**
     * Links the bucket to its system; delSystem collects a system's buckets by this column.
     */
    @Column(name = "system_id")
    @JsonProperty(value = "system_id")
    private String systemId;

    public LfsBuckets setSystemId(String systemId) {
        this.systemId = systemId;
        this.where().setChangeColumn(LfsBuckets.SYSTEM_ID);
        return this;
    }

    public String getSystemId() {
        return this.systemId;
    }

    /*****************
     * 注入其他表字段对应的Field
     */
    @Override
    @JsonIgnore
    public LfsBuckets select(Field... fields) {
        // Delegates to the parent and returns this typed as LfsBuckets, so select can be chained
        // with the setters.
        super.select(fields);
        return this;
    }

    /******************************
     * 添加Where条件相关
     */
    @Transient
    @JsonIgnore
    private Where<LfsBuckets> where = Where.getInstance(this);

    @JsonIgnore
    public Where<LfsBuckets> where() {
        return this.where;
    }

    /**
     * Kept out of persistence and JSON in the same way as where.
     */
    @Transient
    @JsonIgnore
    private GroupBy<LfsBuckets> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<LfsBuckets> groupBy() {
        return this.groupby;
    }

    @Override
    @JsonIgnore
    public LfsBuckets setOrderBy(Sort.Order... order) {
        // Overridden only to return LfsBuckets, so the call can be chained.
        super.setOrderBy(order);
        return this;
    }

    /********************************
     * 静态方法
     */
    @JsonIgnore
    public static LfsBuckets n() {
        // Shorthand for the no-argument constructor. The shown services build every lookup with
        // n(true) instead.
        return new LfsBuckets();
    }

    @JsonIgnore
    public static LfsBuckets n(boolean appendWhere) {
        return new LfsBuckets(appendWhere);
    }

    /**
     * 系统字段
     */
    @Transient
    public static final Field BUCKET_CODE = new Field("bucketCode", "bucket_code");
    /**
     * Each Field pairs the Java property with its column, so BUCKET_ID links bucketId to
     * bucket_id. The setters pass these constants to setChangeColumn.
     */
    @Transient
    public static final Field BUCKET_ID = new Field("bucketId", "bucket_id");
    @Transient
    public static final Field BUCKET_NAME = new Field("bucketName", "bucket_name");
    @Transient
    public static final Field BUCKET_STATE = new Field("bucketState", "bucket_state");
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
    /**
     * SYSTEM_ID is the column that setSystemId marks, and delSystem's bucket lookup filters on it.
     */
    @Transient
    public static final Field SYSTEM_ID = new Field("systemId", "system_id");

}
