/*
 * Maps one row of the lfs_systems table to a JSON-serialisable object and validates its values. It
 * follows the same pattern as the file entity: each setter assigns its value, reports its static
 * Field to the per-instance Where as a changed column, and returns this. checkValue collects
 * length and required-value failures into one Return. The query helpers are re-typed to LfsSystems
 * so calls chain fluently starting from n().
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

import java.util.Date;

import org.springframework.data.domain.Sort;

/**
 * 系统(LfsSystems)实体类
 */
@Table(name = "lfs_systems")
public class LfsSystems extends AbsModel {

    /**
     * 联系人邮箱
     */
    @Column(name = "email")
    @JsonProperty("email")
    private String email;

    /**
     * 结束日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Column(name = "end_date")
    @JsonProperty("end_date")
    private Date endDate;

    /**
     * 10.数补备注
     */
    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    /**
     * 联系人电话
     */
    @Column(name = "phone_num")
    @JsonProperty("phone_num")
    private String phoneNum;

    /**
     * 系统代码
     */
    @Column(name = "system_code")
    @JsonProperty("system_code")
    private String systemCode;

    /**
     * 系统联系人
     */
    @Column(name = "system_contacts")
    @JsonProperty("system_contacts")
    private String systemContacts;

    /**
     * 系统编码
     */
    @Column(name = "system_id")
    @JsonProperty("system_id")
    private String systemId;

    /**
     * 系统名称
     */
    @Column(name = "system_name")
    @JsonProperty("system_name")
    private String systemName;

    /**
     * 认证密钥
     */
    @Column(name = "system_pwd")
    @JsonProperty("system_pwd")
    private String systemPwd;

    /**
     * No-argument constructor that delegates to AbsModel; where and groupby are set up only after
     * this call returns.
     */
    public LfsSystems() {
        super();
    }

    /**
     * appendWhere is passed through untouched to AbsModel.
     */
    public LfsSystems(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Checks every column without stopping at the first problem and reports failures only through
     * the returned Return. End date, system code, system id, system name and system pwd are
     * required, while email, phone number, contacts and patch memo have length limits only. Each
     * length is measured on the value StrUtils.trimStr gives back, and presence is checked on the
     * raw field.
     */
    public Return checkValue() {
        Return ret = new Return();

        // Email is optional and capped at 32 characters.
        String email = StrUtils.trimStr(this.email);
        if(email.length() > 32) {
            ret.setFailMsg("[联系人邮箱]不能超过[32]位，实际为["+email.length()+"]位");
        }

        // End date is a Date, so it is checked only for presence and has no length rule.
        if(StrUtils.isNull(this.endDate)) {
            ret.setFailMsg("[结束日期]不能为空");
        }

        String patchMemo = StrUtils.trimStr(this.patchMemo);
        if(patchMemo.length() > 1024) {
            ret.setFailMsg("[10.数补备注]不能超过[1024]位，实际为["+patchMemo.length()+"]位");
        }

        String phoneNum = StrUtils.trimStr(this.phoneNum);
        if(phoneNum.length() > 32) {
            ret.setFailMsg("[联系人电话]不能超过[32]位，实际为["+phoneNum.length()+"]位");
        }

        // System code is required, and its length rule is evaluated before its presence rule.
        String systemCode = StrUtils.trimStr(this.systemCode);
        if(systemCode.length() > 32) {
            ret.setFailMsg("[系统代码]不能超过[32]位，实际为["+systemCode.length()+"]位");
        }
        if(StrUtils.isNull(this.systemCode)) {
            ret.setFailMsg("[系统代码]不能为空");
        }

        String systemContacts = StrUtils.trimStr(this.systemContacts);
        if(systemContacts.length() > 32) {
            ret.setFailMsg("[系统联系人]不能超过[32]位，实际为["+systemContacts.length()+"]位");
        }

        String systemId = StrUtils.trimStr(this.systemId);
        if(systemId.length() > 32) {
            ret.setFailMsg("[系统编码]不能超过[32]位，实际为["+systemId.length()+"]位");
        }
        if(StrUtils.isNull(this.systemId)) {
            ret.setFailMsg("[系统编码]不能为空");
        }

        // System name allows 256 characters, while the other identifying text columns allow 32.
        String systemName = StrUtils.trimStr(this.systemName);
        if(systemName.length() > 256) {
            ret.setFailMsg("[系统名称]不能超过[256]位，实际为["+systemName.length()+"]位");
        }
        if(StrUtils.isNull(this.systemName)) {
            ret.setFailMsg("[系统名称]不能为空");
        }

        // The key column follows the same rules as the identifying columns: required, with a 32
        // limit.
        String systemPwd = StrUtils.trimStr(this.systemPwd);
        if(systemPwd.length() > 32) {
            ret.setFailMsg("[认证密钥]不能超过[32]位，实际为["+systemPwd.length()+"]位");
        }
        if(StrUtils.isNull(this.systemPwd)) {
            ret.setFailMsg("[认证密钥]不能为空");
        }

        return ret;
    }

    /**
     * 联系人邮箱
     *
     * @return LfsSystems
     */
    public LfsSystems setEmail(String email) {
        // Like every setter here, it assigns the value, marks the column as changed even when the
        // value is null, and returns this for chaining.
        this.email = email;
        this.where().setChangeColumn(LfsSystems.EMAIL);
        return this;
    }
    
    /**
     * 
     * @return String [联系人邮箱]
     */
    public String getEmail() {
        return this.email;
    }
    /**
     * 结束日期
     *
     * @return LfsSystems
     */
    public LfsSystems setEndDate(Date endDate) {
        // Stores DateUtils.trunc's result rather than the argument itself, in line with the
        // date-only yyyy-MM-dd JSON format.
        this.endDate = DateUtils.trunc(endDate);
        this.where().setChangeColumn(LfsSystems.END_DATE);
        return this;
    }
    
    /**
     * 
     * @return Date [结束日期]
     */
    public Date getEndDate() {
        return this.endDate;
    }
    /**
     * 10.数补备注
     *
     * @return LfsSystems
     */
    public LfsSystems setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        this.where().setChangeColumn(LfsSystems.PATCH_MEMO);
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
     * 联系人电话
     *
     * @return LfsSystems
     */
    public LfsSystems setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        this.where().setChangeColumn(LfsSystems.PHONE_NUM);
        return this;
    }
    
    /**
     * 
     * @return String [联系人电话]
     */
    public String getPhoneNum() {
        return this.phoneNum;
    }
    /**
     * 系统代码
     *
     * @return LfsSystems
     */
    public LfsSystems setSystemCode(String systemCode) {
        this.systemCode = systemCode;
        this.where().setChangeColumn(LfsSystems.SYSTEM_CODE);
        return this;
    }
    
    /**
     * 
     * @return String [系统代码]
     */
    public String getSystemCode() {
        return this.systemCode;
    }
    /**
     * 系统联系人
     *
     * @return LfsSystems
     */
    public LfsSystems setSystemContacts(String systemContacts) {
        this.systemContacts = systemContacts;
        this.where().setChangeColumn(LfsSystems.SYSTEM_CONTACTS);
        return this;
    }
    
    /**
     * 
     * @return String [系统联系人]
     */
    public String getSystemContacts() {
        return this.systemContacts;
    }
    /**
     * 系统编码
     *
     * @return LfsSystems
     */
    public LfsSystems setSystemId(String systemId) {
        this.systemId = systemId;
        this.where().setChangeColumn(LfsSystems.SYSTEM_ID);
        return this;
    }
    
    /**
     * 
     * @return String [系统编码]
     */
    public String getSystemId() {
        return this.systemId;
    }
    /**
     * 系统名称
     *
     * @return LfsSystems
     */
    public LfsSystems setSystemName(String systemName) {
        this.systemName = systemName;
        this.where().setChangeColumn(LfsSystems.SYSTEM_NAME);
        return this;
    }
    
    /**
     * 
     * @return String [系统名称]
     */
    public String getSystemName() {
        return this.systemName;
    }
    /**
     * 认证密钥
     *
     * @return LfsSystems
     */
    public LfsSystems setSystemPwd(String systemPwd) {
        this.systemPwd = systemPwd;
        this.where().setChangeColumn(LfsSystems.SYSTEM_PWD);
        return this;
    }
    
    /**
     * 
     * @return String [认证密钥]
     */
    public String getSystemPwd() {
        return this.systemPwd;
    }
    
    /**
     * Overridden only to return LfsSystems for chaining; the selected fields are kept by AbsModel.
     */
    @Override @JsonIgnore
    public LfsSystems select(Field... fields) {
        super.select(fields);
        return this;
        
    }

    /**
     * One per instance, bound to this object and excluded from the column mapping and JSON.
     * Because it is set by an instance initializer, where() returns null until the AbsModel
     * constructor has finished, so setters must not run before then.
     */
    @Transient
    @JsonIgnore
    private Where<LfsSystems> where = Where.getInstance(this);

    @JsonIgnore
    public Where<LfsSystems> where() {
        return this.where;
    }

    /**
     * Built the same way as where and excluded from persistence and JSON in the same way.
     */
    @Transient
    @JsonIgnore
    private GroupBy<LfsSystems> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<LfsSystems> groupBy() {
        return this.groupby;
    }
    
    /**
     * Narrows the return type so sort orders can be chained; AbsModel keeps the orders.
     */
    @Override @JsonIgnore
    public LfsSystems setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
        
    }
    
    /**
     * 获取一个 LfsSystems 新实例
     *
     * @return LfsSystems 新实例
     */
    @JsonIgnore
    public static LfsSystems n() {
        return new LfsSystems();
    }

    @JsonIgnore
    public static LfsSystems n(boolean appendWhere) {
        // Factory counterpart of the appendWhere constructor.
        return new LfsSystems(appendWhere);
    }

    @Transient
    public static final Field EMAIL = new Field("email", "email");
    @Transient
    public static final Field END_DATE = new Field("endDate", "end_date");
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
    @Transient
    public static final Field PHONE_NUM = new Field("phoneNum", "phone_num");
    @Transient
    public static final Field SYSTEM_CODE = new Field("systemCode", "system_code");
    @Transient
    public static final Field SYSTEM_CONTACTS = new Field("systemContacts", "system_contacts");
    @Transient
    public static final Field SYSTEM_ID = new Field("systemId", "system_id");
    @Transient
    public static final Field SYSTEM_NAME = new Field("systemName", "system_name");
    @Transient
    public static final Field SYSTEM_PWD = new Field("systemPwd", "system_pwd");
}
