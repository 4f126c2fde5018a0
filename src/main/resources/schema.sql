CREATE TABLE IF NOT EXISTS lfs_systems (
    serno VARCHAR(32) PRIMARY KEY,
    email VARCHAR(32),
    end_date DATE,
    patch_memo VARCHAR(1024),
    phone_num VARCHAR(32),
    system_code VARCHAR(32),
    system_contacts VARCHAR(32),
    system_id VARCHAR(32),
    system_name VARCHAR(256),
    system_pwd VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS lfs_buckets (
    serno VARCHAR(32) PRIMARY KEY,
    bucket_code VARCHAR(32),
    bucket_id VARCHAR(32),
    bucket_name VARCHAR(32),
    bucket_state VARCHAR(32),
    patch_memo VARCHAR(1024),
    system_id VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS lfs_files (
    serno VARCHAR(32) PRIMARY KEY,
    access_type VARCHAR(8),
    bucket_id VARCHAR(32),
    expire_date TIMESTAMP,
    file_id VARCHAR(32),
    file_memo VARCHAR(256),
    file_name VARCHAR(256),
    file_path VARCHAR(256),
    file_size VARCHAR(32),
    file_suffix VARCHAR(16),
    file_type VARCHAR(8),
    local_path VARCHAR(256),
    new_file_name VARCHAR(256),
    patch_memo VARCHAR(1024),
    upload_date DATE
);
