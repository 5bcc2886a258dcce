CREATE TABLE IF NOT EXISTS workers (
    id INT PRIMARY KEY,
    name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS templates_fpc (
    id INT PRIMARY KEY,
    w_id INT,
    tpl BLOB,
    tpl_size INT
);

CREATE TABLE IF NOT EXISTS terminals (
    id INT PRIMARY KEY,
    ip VARCHAR(255),
    name VARCHAR(255),
    username VARCHAR(255),
    password VARCHAR(255),
    deleted INT NOT NULL DEFAULT 0,
    terminal_type INT
);
