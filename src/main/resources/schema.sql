CREATE TABLE IF NOT EXISTS fs_account_model (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  user_team_id BIGINT,
  description VARCHAR(255),
  poc VARCHAR(255),
  email VARCHAR(255),
  allow_only_for_user_team_ids VARCHAR(255),
  item_type VARCHAR(255),
  type VARCHAR(255),
  parent_items VARCHAR(255),
  source VARCHAR(255),
  ext_account_id VARCHAR(255),
  deleted BOOLEAN DEFAULT 0
);

CREATE TABLE IF NOT EXISTS fs_invoice_model (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  invoice_number VARCHAR(255),
  total_amount DOUBLE,
  paid_amount DOUBLE,
  invoice_month_year DATETIME,
  additional_items TEXT,
  type VARCHAR(255),
  rate_per_user DOUBLE,
  approved_by BIGINT,
  closed_by BIGINT,
  name VARCHAR(255),
  description VARCHAR(255),
  users_map TEXT,
  invoice_date_time DATETIME,
  revised_invoice_date_time DATETIME,
  status VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS fs_employee_model (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  active BOOLEAN,
  deleted BOOLEAN DEFAULT 0,
  user_team_id BIGINT,
  user_access_id BIGINT,
  email VARCHAR(255),
  designation VARCHAR(255),
  old_primary_skill VARCHAR(255),
  old_skills VARCHAR(255),
  skills VARCHAR(255),
  primary_client VARCHAR(255),
  emp_code VARCHAR(255),
  created_date DATETIME,
  last_modified_date DATETIME
);

CREATE TABLE IF NOT EXISTS fs_emp_leave_master_model (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  leave_transaction_id BIGINT,
  is_sync BOOLEAN DEFAULT 0
);

CREATE TABLE IF NOT EXISTS fs_attendance_model (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  employee_id BIGINT,
  user_team_id BIGINT,
  attendance_date DATETIME
);

CREATE TABLE IF NOT EXISTS fs_app_config_model (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  type VARCHAR(255),
  category VARCHAR(255),
  deleted BOOLEAN DEFAULT 0
);

CREATE TABLE IF NOT EXISTS fs_holiday_model (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  holiday_date DATETIME,
  locations VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS fs_accounts_activation_model (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  identifier VARCHAR(255),
  employee_id BIGINT
);

CREATE TABLE IF NOT EXISTS fs_task_activity_model (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  task_id BIGINT,
  user_team_id BIGINT,
  employee_id BIGINT,
  actual_start_time DATETIME,
  actual_end_time DATETIME,
  type VARCHAR(255),
  deleted BOOLEAN DEFAULT 0,
  cloned_from_id BIGINT
);
