-- Schema and seed data of the stand-in server (stubs/server): a small company with PE and PCT
-- sales departments. Dates are relative to the day the server starts.

-- app version, and the files offered for download (not signed APKs: placeholders)
CREATE TABLE app_version (version VARCHAR(20));
INSERT INTO app_version VALUES ('1.0.0');
CREATE TABLE download (name VARCHAR(20) PRIMARY KEY, content BLOB);
INSERT INTO download VALUES ('tkmis', STRINGTOUTF8('tkmis update placeholder'));
INSERT INTO download VALUES ('tkagent', STRINGTOUTF8('tkagent placeholder'));

-- 사업부 (misbuse) P1 PE, P2 PCT
CREATE TABLE team (code VARCHAR(10) PRIMARY KEY, name VARCHAR(40), buse VARCHAR(10));
INSERT INTO team VALUES ('T10', '영업1팀', 'P1'), ('T20', '영업2팀', 'P1'), ('T30', 'PCT영업팀', 'P2'), ('T90', '경영지원팀', 'P1');

-- staff (gubun 1): id/pwd log in; the id is also the 사원 code that customers, orders and reports carry
CREATE TABLE employee (id VARCHAR(20) PRIMARY KEY, pwd VARCHAR(20), name VARCHAR(20),
	team VARCHAR(10), grade INT, busenm VARCHAR(20), buse VARCHAR(10), petsawon VARCHAR(10), jikwi VARCHAR(20),
	handphone VARCHAR(20), home VARCHAR(20), email VARCHAR(40));
INSERT INTO employee VALUES
	('pe01', '1234', '김영업', 'T10', 5, 'PE영업', 'P1', '', '대리', '010-1111-0101', '02-555-0101', 'pe01@tk.co.kr'),
	('pe02', '1234', '박판매', 'T10', 4, 'PE영업', 'P1', '', '사원', '010-1111-0102', '02-555-0102', 'pe02@tk.co.kr'),
	('pe03', '1234', '최수주', 'T20', 6, 'PE영업', 'P1', '', '과장', '010-1111-0201', '02-555-0201', 'pe03@tk.co.kr'),
	('pct01', '1234', '이피티', 'T30', 8, 'PCT영업', 'P2', 'pct01', '차장', '010-2222-0301', '02-555-0301', 'pct01@tk.co.kr'),
	('pct02', '1234', '정출하', 'T30', 5, 'PCT영업', 'P2', 'pct02', '대리', '010-2222-0302', '02-555-0302', 'pct02@tk.co.kr'),
	('manager1', '1234', '한관리', 'T90', 9, '경영지원', 'P1', '', '부장', '010-3333-0901', '02-555-0901', 'manager1@tk.co.kr');

-- 거래처; channel 계통/유통
CREATE TABLE customer (code VARCHAR(10) PRIMARY KEY, name VARCHAR(40), sawon VARCHAR(20), buse VARCHAR(10), channel VARCHAR(10));
INSERT INTO customer VALUES
	('C001', '가나농협', 'pe01', 'P1', '계통'), ('C002', '다라영농조합', 'pe01', 'P1', '유통'),
	('C003', '마바농산', 'pe02', 'P1', '유통'), ('C004', '사아농협', 'pe03', 'P1', '계통'),
	('C005', '자차상사', 'pct01', 'P2', '유통'), ('C006', '카타건설', 'pct01', 'P2', '유통'),
	('C007', '파하산업', 'pct02', 'P2', '계통');

-- customer logins (gubun 2)
CREATE TABLE cust_user (custid VARCHAR(20) PRIMARY KEY, pwd VARCHAR(20), custcd VARCHAR(10));
INSERT INTO cust_user VALUES ('cust01', '1234', 'C001');

-- Frame's menus per site: parents hold children in ord order
CREATE TABLE menu (site VARCHAR(10), ord INT, parent VARCHAR(40), child VARCHAR(60));
INSERT INTO menu VALUES
	('pe', 1, '재고/현황', '품목별재고현황조회'), ('pe', 2, '재고/현황', '수주/생산/출하현황'), ('pe', 3, '재고/현황', '출하 통제 리스트'), ('pe', 4, '재고/현황', '품목별 재고'),
	('pe', 10, '수주', '수주내역 조회'), ('pe', 11, '수주', '수주내역 조회(보류)'), ('pe', 12, '수주', '일일 수주현황 집계'),
	('pe', 20, '출하', '기간/거래처별 미출하현황'), ('pe', 21, '출하', '거래처별 미출하 집계'), ('pe', 22, '출하', '미출하 내역'),
	('pe', 23, '출하', '출하대기집계(사원별)'), ('pe', 24, '출하', '출하대기집계2(사원별)'), ('pe', 25, '출하', '출하내역'),
	('pe', 26, '출하', '기간/거래처별 출하계획'), ('pe', 27, '출하', '사원별/품목별출하내역'), ('pe', 28, '출하', '거래처/품목별출하내역'),
	('pe', 29, '출하', '품목별/규격별출하내역'), ('pe', 30, '출하', '하자발생건 출하내역'),
	('pe', 40, '수금', '기간별 수금내역'), ('pe', 41, '수금', '수금계획 대비 수금실적'), ('pe', 42, '수금', '미수금현황(사원별)'),
	('pe', 43, '수금', '거래처 원장'), ('pe', 44, '수금', '대리점별 거래내역'),
	('pe', 50, '영업실적', '일일영업현황'), ('pe', 51, '영업실적', '팀별일일현황보고'), ('pe', 52, '영업실적', '담당 사원별 판매실적'),
	('pe', 53, '영업실적', '담당자 품목별 집계자료'), ('pe', 54, '영업실적', '판매실적(계통/유통)'),
	('pe', 60, '내역서/집계', '수주내역서 관리'), ('pe', 61, '내역서/집계', '임시수주내역서 관리'), ('pe', 62, '내역서/집계', '출하내역서 관리'),
	('pe', 63, '내역서/집계', '수주집계(거래처)'), ('pe', 64, '내역서/집계', '수주집계(작목반)'), ('pe', 65, '내역서/집계', '출하집계(거래처)'),
	('pe', 66, '내역서/집계', '출하집계(작목반)'), ('pe', 67, '내역서/집계', '출하집계(수요자)'),
	('pe', 70, '컨설팅', '수주 및 판매 현황'), ('pe', 71, '컨설팅', '주차별 수주/판매/수금 실적(담당자)'), ('pe', 72, '컨설팅', '주차별 수주/판매/수금 실적(담당자,거래처)'),
	('pe', 80, '업무일지', '영업 일일 업무 일지(NEW) - 수정완료'), ('pe', 81, '업무일지', '영업 공지사항'),
	('pct', 1, '수주/판매', '수주현황 조회'), ('pct', 2, '수주/판매', '일일영업현황'), ('pct', 3, '수주/판매', '사원별일일영업현황'),
	('pct', 4, '수주/판매', '판매현황조회'), ('pct', 5, '수주/판매', '미출고현황'), ('pct', 6, '수주/판매', '출하통제리스트'), ('pct', 7, '수주/판매', '출하지시서'),
	('pct', 10, '수금', '거래처 원장(미수금)'), ('pct', 11, '수금', '수금계획 대비 수금실적'), ('pct', 12, '수금', '기간별 수금내역'),
	('pct', 20, '영업관리', '일일(주간)영업보고'), ('pct', 21, '영업관리', '주차별 수주/판매/수금 실적(담당자)'), ('pct', 22, '영업관리', '주차별 수주/판매/수금 실적(담당자,거래처)'),
	('pct', 30, '공통', '전자결재서비스'), ('pct', 31, '공통', '비상연락망'),
	('cust', 1, '재고/수주', '품목별 재고 현황'), ('cust', 2, '재고/수주', '수주/생산/출하현황'), ('cust', 3, '재고/수주', '수주내역 조회'),
	('cust', 4, '재고/수주', '수주내역(보류)'), ('cust', 5, '재고/수주', '일일 수주현황 집계'), ('cust', 6, '재고/수주', '소속변경 처리내역'),
	('cust', 10, '출하', '기간/거래처별 미출하현황'), ('cust', 11, '출하', '출하내역서'), ('cust', 12, '출하', '미출하 내역'),
	('cust', 20, '원장', '거래처원장_NEW'), ('cust', 21, '원장', '거래처원장(실거래처)');

-- 작목반 and 수요자 of a customer
CREATE TABLE jakmb (code VARCHAR(10) PRIMARY KEY, cust VARCHAR(10), name VARCHAR(40));
INSERT INTO jakmb VALUES ('J11', 'C001', '가나1작목반'), ('J12', 'C001', '가나2작목반'), ('J21', 'C002', '다라작목반'), ('J41', 'C004', '사아작목반');
CREATE TABLE suyoja (code VARCHAR(10) PRIMARY KEY, cust VARCHAR(10), jakmb VARCHAR(10), name VARCHAR(40));
INSERT INTO suyoja VALUES ('Y111', 'C001', 'J11', '강농부'), ('Y112', 'C001', 'J11', '고농부'), ('Y121', 'C001', 'J12', '남농부'),
	('Y211', 'C002', 'J21', '도농부'), ('Y411', 'C004', 'J41', '류농부');

-- 사업구분
CREATE TABLE saup (code VARCHAR(10) PRIMARY KEY, name VARCHAR(40));
INSERT INTO saup VALUES ('01', '농협사업'), ('02', '일반사업'), ('03', '관수사업');

-- 품목: spec 규격, ply 겹, kind 품목구분
CREATE TABLE item (code VARCHAR(10) PRIMARY KEY, name VARCHAR(40), spec VARCHAR(40), ply INT, thick DECIMAL(6,3), wide INT,
	length INT, unit VARCHAR(10), kind VARCHAR(20), color VARCHAR(10), buse VARCHAR(10));
INSERT INTO item VALUES
	('P001', '하우스필름', '0.1x600x50', 1, 0.1, 600, 50, 'ROLL', '장수필름', '투명', 'P1'),
	('P002', '하우스필름', '0.08x500x50', 1, 0.08, 500, 50, 'ROLL', '장수필름', '투명', 'P1'),
	('P003', '멀칭필름', '0.02x120x400', 1, 0.02, 120, 400, 'ROLL', '멀칭', '흑색', 'P1'),
	('P004', '보온커튼', '0.05x300x100', 2, 0.05, 300, 100, 'ROLL', '보온', '은색', 'P1'),
	('P005', '차광망', '0.3x400x100', 1, 0.3, 400, 100, 'ROLL', '차광', '흑색', 'P1'),
	('Q001', 'PCT관 50A', '50Ax6M', 1, 3.5, 50, 6, 'EA', 'PCT관', '회색', 'P2'),
	('Q002', 'PCT관 100A', '100Ax6M', 1, 5.0, 100, 6, 'EA', 'PCT관', '회색', 'P2'),
	('Q003', 'PCT이음관', '100A', 1, 5.0, 100, 1, 'EA', '부속', '청색', 'P2');

-- 수주 (order lines): inst 지시, alt 대체, prod 생산; hold 보류 Y/N, cancel 취소 Y/N
CREATE TABLE orders (no VARCHAR(12), seq INT, odate DATE, cust VARCHAR(10), jakmb VARCHAR(10), suyoja VARCHAR(10), item VARCHAR(10),
	saup VARCHAR(10), qty INT, weight DECIMAL(12,2), kg_price INT, price INT, amount BIGINT, inst_qty INT, inst_weight DECIMAL(12,2),
	alt_qty INT, alt_weight DECIMAL(12,2), prod_qty INT, prod_weight DECIMAL(12,2), ship_plan DATE, hold CHAR(1), cancel CHAR(1),
	sawon VARCHAR(20), buse VARCHAR(10), PRIMARY KEY (no, seq));
INSERT INTO orders (no, seq, odate, cust, jakmb, suyoja, item, saup, qty, weight, kg_price, price, amount, inst_qty, inst_weight,
	alt_qty, alt_weight, prod_qty, prod_weight, ship_plan, hold, cancel, sawon, buse) VALUES
	('O001', 1, CURRENT_DATE, 'C001', 'J11', 'Y111', 'P001', '01', 10, 250.00, 4000, 100000, 1000000, 10, 250.00, 0, 0, 10, 250.00, DATEADD('DAY', 2, CURRENT_DATE), 'N', 'N', 'pe01', 'P1'),
	('O001', 2, CURRENT_DATE, 'C001', 'J11', 'Y112', 'P003', '01', 20, 120.50, 3000, 18075, 361500, 10, 60.25, 0, 0, 5, 30.10, DATEADD('DAY', 2, CURRENT_DATE), 'N', 'N', 'pe01', 'P1'),
	('O002', 1, CURRENT_DATE, 'C002', 'J21', 'Y211', 'P002', '02', 5, 100.00, 4200, 84000, 420000, 0, 0, 0, 0, 0, 0, DATEADD('DAY', 5, CURRENT_DATE), 'N', 'N', 'pe01', 'P1'),
	('O003', 1, DATEADD('DAY', -3, CURRENT_DATE), 'C003', NULL, NULL, 'P004', '02', 8, 96.00, 5000, 60000, 480000, 8, 96.00, 2, 24.00, 8, 96.00, DATEADD('DAY', -1, CURRENT_DATE), 'N', 'N', 'pe02', 'P1'),
	('O004', 1, DATEADD('DAY', -10, CURRENT_DATE), 'C004', 'J41', 'Y411', 'P005', '03', 12, 180.00, 3500, 52500, 630000, 12, 180.00, 0, 0, 12, 180.00, DATEADD('DAY', -7, CURRENT_DATE), 'Y', 'N', 'pe03', 'P1'),
	('O005', 1, DATEADD('DAY', -20, CURRENT_DATE), 'C001', 'J12', 'Y121', 'P001', '01', 6, 150.00, 4000, 100000, 600000, 6, 150.00, 0, 0, 6, 150.00, DATEADD('DAY', -15, CURRENT_DATE), 'N', 'Y', 'pe01', 'P1'),
	('O006', 1, CURRENT_DATE, 'C005', NULL, NULL, 'Q001', '02', 100, 350.00, 2000, 7000, 700000, 100, 350.00, 0, 0, 100, 350.00, DATEADD('DAY', 1, CURRENT_DATE), 'N', 'N', 'pct01', 'P2'),
	('O006', 2, CURRENT_DATE, 'C005', NULL, NULL, 'Q003', '02', 40, 20.00, 2500, 1250, 50000, 40, 20.00, 0, 0, 20, 10.00, DATEADD('DAY', 1, CURRENT_DATE), 'N', 'N', 'pct01', 'P2'),
	('O007', 1, DATEADD('DAY', -2, CURRENT_DATE), 'C006', NULL, NULL, 'Q002', '02', 50, 400.00, 2200, 17600, 880000, 50, 400.00, 0, 0, 50, 400.00, CURRENT_DATE, 'N', 'N', 'pct01', 'P2'),
	('O008', 1, DATEADD('DAY', -5, CURRENT_DATE), 'C007', NULL, NULL, 'Q001', '01', 60, 210.00, 2000, 7000, 420000, 60, 210.00, 0, 0, 60, 210.00, DATEADD('DAY', -2, CURRENT_DATE), 'N', 'N', 'pct02', 'P2');

-- 출하 (shipment lines, 판매): haja 하자 Y/N
CREATE TABLE shipment (no VARCHAR(12), seq INT, sdate DATE, order_no VARCHAR(12), order_seq INT, cust VARCHAR(10), jakmb VARCHAR(10),
	suyoja VARCHAR(10), item VARCHAR(10), saup VARCHAR(10), qty INT, weight DECIMAL(12,2), price INT, amount BIGINT, discount BIGINT,
	haja CHAR(1), sawon VARCHAR(20), buse VARCHAR(10), PRIMARY KEY (no, seq));
INSERT INTO shipment (no, seq, sdate, order_no, order_seq, cust, jakmb, suyoja, item, saup, qty, weight, price, amount, discount, haja, sawon, buse) VALUES
	('S001', 1, CURRENT_DATE, 'O001', 1, 'C001', 'J11', 'Y111', 'P001', '01', 4, 100.00, 100000, 400000, 0, 'N', 'pe01', 'P1'),
	('S001', 2, CURRENT_DATE, 'O001', 2, 'C001', 'J11', 'Y112', 'P003', '01', 5, 30.10, 18075, 90375, 5000, 'N', 'pe01', 'P1'),
	('S002', 1, DATEADD('DAY', -1, CURRENT_DATE), 'O003', 1, 'C003', NULL, NULL, 'P004', '02', 6, 72.00, 60000, 360000, 0, 'Y', 'pe02', 'P1'),
	('S003', 1, DATEADD('DAY', -7, CURRENT_DATE), 'O004', 1, 'C004', 'J41', 'Y411', 'P005', '03', 12, 180.00, 52500, 630000, 10000, 'N', 'pe03', 'P1'),
	('S004', 1, DATEADD('DAY', -15, CURRENT_DATE), 'O005', 1, 'C001', 'J12', 'Y121', 'P001', '01', 6, 150.00, 100000, 600000, 0, 'N', 'pe01', 'P1'),
	('S005', 1, CURRENT_DATE, 'O006', 1, 'C005', NULL, NULL, 'Q001', '02', 60, 210.00, 7000, 420000, 0, 'N', 'pct01', 'P2'),
	('S006', 1, DATEADD('DAY', -1, CURRENT_DATE), 'O007', 1, 'C006', NULL, NULL, 'Q002', '02', 50, 400.00, 17600, 880000, 20000, 'N', 'pct01', 'P2'),
	('S007', 1, DATEADD('DAY', -2, CURRENT_DATE), 'O008', 1, 'C007', NULL, NULL, 'Q001', '01', 60, 210.00, 7000, 420000, 0, 'Y', 'pct02', 'P2');

-- 수금 (collections) by kind 현금/예금/수표어음/할인, and the monthly plan
CREATE TABLE collection (cdate DATE, cust VARCHAR(10), kind VARCHAR(10), amount BIGINT, sawon VARCHAR(20), buse VARCHAR(10));
INSERT INTO collection VALUES
	(CURRENT_DATE, 'C001', '예금', 500000, 'pe01', 'P1'), (CURRENT_DATE, 'C003', '현금', 200000, 'pe02', 'P1'),
	(DATEADD('DAY', -4, CURRENT_DATE), 'C004', '수표어음', 300000, 'pe03', 'P1'), (DATEADD('DAY', -12, CURRENT_DATE), 'C001', '예금', 400000, 'pe01', 'P1'),
	(CURRENT_DATE, 'C005', '예금', 300000, 'pct01', 'P2'), (DATEADD('DAY', -3, CURRENT_DATE), 'C006', '현금', 500000, 'pct01', 'P2'),
	(DATEADD('DAY', -6, CURRENT_DATE), 'C007', '할인', 20000, 'pct02', 'P2');
CREATE TABLE collection_plan (ym CHAR(6), cust VARCHAR(10), amount BIGINT);
INSERT INTO collection_plan VALUES
	(FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'C001', 800000), (FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'C003', 300000),
	(FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'C004', 300000), (FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'C005', 500000),
	(FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'C006', 600000);

-- 재고 by kind 안전/지정/활성/악성
CREATE TABLE stock (item VARCHAR(10), kind VARCHAR(10), qty INT, weight DECIMAL(12,2));
INSERT INTO stock VALUES
	('P001', '안전', 10, 250.00), ('P001', '활성', 25, 625.00), ('P001', '악성', 2, 50.00), ('P002', '지정', 8, 160.00),
	('P002', '활성', 12, 240.00), ('P003', '활성', 40, 241.00), ('P004', '안전', 5, 60.00), ('P005', '활성', 20, 300.00),
	('Q001', '활성', 300, 1050.00), ('Q002', '활성', 120, 960.00);

-- Rows and columns that each group of screens adds, in its own section.

-- ==== PE stock, summaries and orders (pe-orders.sql) ====
-- 수수료/이자/기금/특판 rates (%) of a customer's orders (일일 수주현황 집계)
CREATE TABLE cust_rate (cust VARCHAR(10) PRIMARY KEY, fee DECIMAL(5,2), interest DECIMAL(5,2), fund DECIMAL(5,2), special DECIMAL(5,2));
INSERT INTO cust_rate (cust, fee, interest, fund, special) VALUES
	('C001', 2.00, 0.50, 1.00, 0.00), ('C002', 0.00, 0.00, 0.00, 3.00), ('C003', 1.50, 0.00, 0.50, 0.00), ('C004', 2.00, 0.50, 1.00, 0.00);
-- last month's collection plan (출하 통제 리스트 compares it with last month's collections)
INSERT INTO collection_plan (ym, cust, amount) VALUES
	(FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMM'), 'C001', 700000),
	(FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMM'), 'C003', 400000);
-- an order on hold (보류) with two lines, eight days ago (수주내역 조회(보류))
INSERT INTO orders (no, seq, odate, cust, jakmb, suyoja, item, saup, qty, weight, kg_price, price, amount, inst_qty, inst_weight,
	alt_qty, alt_weight, prod_qty, prod_weight, ship_plan, hold, cancel, sawon, buse) VALUES
	('O009', 1, DATEADD('DAY', -8, CURRENT_DATE), 'C002', 'J21', 'Y211', 'P003', '02', 30, 180.00, 3000, 18000, 540000, 0, 0, 0, 0, 0, 0, DATEADD('DAY', 3, CURRENT_DATE), 'Y', 'N', 'pe01', 'P1'),
	('O009', 2, DATEADD('DAY', -8, CURRENT_DATE), 'C002', 'J21', 'Y211', 'P005', '02', 4, 60.00, 3500, 52500, 210000, 0, 0, 0, 0, 0, 0, DATEADD('DAY', 3, CURRENT_DATE), 'Y', 'N', 'pe01', 'P1');

-- ==== PE shipping (pe-shipping.sql) ====
-- 대리점 of each 거래처, as the shipping reports (출하대기집계2, 출하내역) show it
CREATE TABLE ship_agency (cust VARCHAR(10) PRIMARY KEY, name VARCHAR(40));
INSERT INTO ship_agency (cust, name) VALUES ('C001', '남부대리점'), ('C002', '남부대리점'), ('C003', '중부대리점'), ('C004', '중부대리점');
-- a fully shipped order whose shipment had a defect (하자) two days ago, and two orders planned to ship today
INSERT INTO orders (no, seq, odate, cust, jakmb, suyoja, item, saup, qty, weight, kg_price, price, amount, inst_qty, inst_weight,
	alt_qty, alt_weight, prod_qty, prod_weight, ship_plan, hold, cancel, sawon, buse) VALUES
	('O501', 1, DATEADD('DAY', -4, CURRENT_DATE), 'C002', 'J21', 'Y211', 'P002', '02', 4, 80.00, 4200, 84000, 336000, 4, 80.00, 0, 0, 4, 80.00, DATEADD('DAY', -2, CURRENT_DATE), 'N', 'N', 'pe01', 'P1'),
	('O502', 1, DATEADD('DAY', -6, CURRENT_DATE), 'C003', NULL, NULL, 'P004', '02', 10, 120.00, 5000, 60000, 600000, 10, 120.00, 0, 0, 4, 48.00, CURRENT_DATE, 'N', 'N', 'pe02', 'P1'),
	('O503', 1, DATEADD('DAY', -6, CURRENT_DATE), 'C004', 'J41', 'Y411', 'P003', '03', 30, 180.00, 3000, 18000, 540000, 0, 0, 0, 0, 0, 0, CURRENT_DATE, 'N', 'N', 'pe03', 'P1');
INSERT INTO shipment (no, seq, sdate, order_no, order_seq, cust, jakmb, suyoja, item, saup, qty, weight, price, amount, discount, haja, sawon, buse) VALUES
	('S501', 1, DATEADD('DAY', -2, CURRENT_DATE), 'O501', 1, 'C002', 'J21', 'Y211', 'P002', '02', 4, 80.00, 84000, 336000, 0, 'Y', 'pe01', 'P1');
-- order lines (not cancelled) with what has been shipped of each: the 미출하/출하대기 reports read it
CREATE VIEW ship_order_line AS
	SELECT o.no, o.seq, o.odate, o.cust, o.jakmb, o.suyoja, o.item, o.sawon, o.buse, o.ship_plan, o.qty, o.weight, o.amount,
		o.inst_qty, o.alt_qty, o.prod_qty, o.prod_weight,
		COALESCE(s.qty, 0) AS ship_qty, COALESCE(s.weight, 0) AS ship_weight, COALESCE(s.amount, 0) AS ship_amount
	FROM orders o LEFT JOIN (SELECT order_no, order_seq, SUM(qty) AS qty, SUM(weight) AS weight, SUM(amount) AS amount
		FROM shipment GROUP BY order_no, order_seq) s ON s.order_no = o.no AND s.order_seq = o.seq
	WHERE o.cancel = 'N';

-- ==== PE collections and business reports (pe-bill.sql) ====
-- 구분 of a customer (pe_suchul): 계통 are 02 and 05, 유통 01, 03 and 04 (PeBillNotBill's 구분)
CREATE TABLE suchul (code VARCHAR(2) PRIMARY KEY, name VARCHAR(20));
INSERT INTO suchul VALUES ('01', '대리점'), ('02', '단위농협'), ('03', '시판'), ('04', '직판'), ('05', '농협중앙회');
ALTER TABLE customer ADD COLUMN suchul VARCHAR(2) DEFAULT '01';
UPDATE customer SET suchul = '02' WHERE code IN ('C001', 'C007');
UPDATE customer SET suchul = '03' WHERE code = 'C003';
UPDATE customer SET suchul = '04' WHERE code = 'C005';
UPDATE customer SET suchul = '05' WHERE code = 'C004';
-- 등록구분 and 비고 of a collection
ALTER TABLE collection ADD COLUMN reg VARCHAR(10) DEFAULT '수금';
ALTER TABLE collection ADD COLUMN note VARCHAR(40) DEFAULT '';
UPDATE collection SET reg = '선수금', note = '계약금' WHERE cust = 'C003';
-- monthly targets per team (일일영업현황): 수주/판매 중량 and 금액, 수금금액
CREATE TABLE sales_target (ym CHAR(6), team VARCHAR(10), order_weight DECIMAL(12,2), order_amount BIGINT,
	sale_weight DECIMAL(12,2), sale_amount BIGINT, collect_amount BIGINT);
INSERT INTO sales_target VALUES
	(FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'T10', 1000.00, 5000000, 800.00, 4000000, 3000000),
	(FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'T20', 600.00, 3000000, 500.00, 2500000, 2000000);
-- rates (%) on the supply amount per channel (담당자 품목별 집계자료)
CREATE TABLE sales_fee (channel VARCHAR(10) PRIMARY KEY, fee DECIMAL(5,2), early DECIMAL(5,2), fund DECIMAL(5,2),
	bonus_co DECIMAL(5,2), bonus_agent DECIMAL(5,2));
INSERT INTO sales_fee VALUES ('계통', 3.00, 1.00, 0.50, 2.00, 0.00), ('유통', 0.00, 1.50, 0.00, 1.00, 2.50);
-- what moves a customer's balance, by day (yyyyMMdd): shipments (amount, less 매출할인 discount) and
-- collections (paid; kind 할인 is paid_disc)
CREATE VIEW cust_move AS
	SELECT cust, FORMATDATETIME(sdate, 'yyyyMMdd') d, qty, weight, amount, discount, 0 paid, 0 paid_disc FROM shipment
	UNION ALL SELECT cust, FORMATDATETIME(cdate, 'yyyyMMdd'), 0, 0, 0, 0, CASE WHEN kind = '할인' THEN 0 ELSE amount END,
		CASE WHEN kind = '할인' THEN amount ELSE 0 END FROM collection;
-- 수주 (O, not cancelled), 판매 (S) and 수금 (C, not 할인) by the team and 사업부 of the employee, by day
CREATE VIEW sales_fact AS
	SELECT e.buse, e.team, 'O' k, FORMATDATETIME(o.odate, 'yyyyMMdd') d, o.weight w, o.amount a FROM orders o JOIN employee e ON e.id = o.sawon WHERE o.cancel = 'N'
	UNION ALL SELECT e.buse, e.team, 'S', FORMATDATETIME(s.sdate, 'yyyyMMdd'), s.weight, s.amount FROM shipment s JOIN employee e ON e.id = s.sawon
	UNION ALL SELECT e.buse, e.team, 'C', FORMATDATETIME(c.cdate, 'yyyyMMdd'), 0, c.amount FROM collection c JOIN employee e ON e.id = c.sawon WHERE c.kind <> '할인';

-- ==== PE order/shipment management, summaries, weekly results (pe-system.sql) ====
-- 정상단가 (list price) of each item, the summaries' 정상단가 beside the contract price
CREATE TABLE item_std_price (item VARCHAR(10) PRIMARY KEY, price INT);
INSERT INTO item_std_price (item, price) VALUES ('P001', 110000), ('P002', 90000), ('P003', 20000), ('P004', 65000),
	('P005', 55000), ('Q001', 7500), ('Q002', 18000), ('Q003', 1300);
-- 임시수주 (provisional order lines, not yet confirmed as orders)
CREATE TABLE temp_orders (no VARCHAR(12), seq INT, odate DATE, cust VARCHAR(10), jakmb VARCHAR(10), suyoja VARCHAR(10), item VARCHAR(10),
	saup VARCHAR(10), qty INT, weight DECIMAL(12,2), kg_price INT, price INT, amount BIGINT, sawon VARCHAR(20), buse VARCHAR(10), PRIMARY KEY (no, seq));
INSERT INTO temp_orders (no, seq, odate, cust, jakmb, suyoja, item, saup, qty, weight, kg_price, price, amount, sawon, buse) VALUES
	('T001', 1, CURRENT_DATE, 'C001', 'J11', 'Y111', 'P002', '01', 3, 60.00, 4200, 84000, 252000, 'pe01', 'P1'),
	('T001', 2, CURRENT_DATE, 'C001', 'J12', 'Y121', 'P005', '01', 4, 60.00, 3500, 52500, 210000, 'pe01', 'P1'),
	('T002', 1, CURRENT_DATE, 'C004', 'J41', 'Y411', 'P003', '03', 10, 60.25, 3000, 18075, 180750, 'pe03', 'P1'),
	('T003', 1, DATEADD('DAY', -2, CURRENT_DATE), 'C002', 'J21', 'Y211', 'P001', '02', 2, 50.00, 4000, 100000, 200000, 'pe01', 'P1'),
	('T004', 1, CURRENT_DATE, 'C005', NULL, NULL, 'Q002', '02', 10, 80.00, 2200, 17600, 176000, 'pct01', 'P2');

-- ==== PCT orders and shipping (pct.sql) ====
-- 보호지 of the PCT items
ALTER TABLE item ADD COLUMN bohoji VARCHAR(10) DEFAULT '';
UPDATE item SET bohoji = '유' WHERE code IN ('Q001', 'Q002');
UPDATE item SET bohoji = '무' WHERE code = 'Q003';
-- a second customer of pct02, with an order to ship today
INSERT INTO customer (code, name, sawon, buse, channel) VALUES ('C008', '하나상사', 'pct02', 'P2', '계통');
INSERT INTO orders (no, seq, odate, cust, jakmb, suyoja, item, saup, qty, weight, kg_price, price, amount, inst_qty, inst_weight,
	alt_qty, alt_weight, prod_qty, prod_weight, ship_plan, hold, cancel, sawon, buse) VALUES
	('O101', 1, CURRENT_DATE, 'C008', NULL, NULL, 'Q002', '02', 30, 240.00, 2200, 17600, 528000, 30, 240.00, 0, 0, 30, 240.00, CURRENT_DATE, 'N', 'N', 'pct02', 'P2'),
	('O101', 2, CURRENT_DATE, 'C008', NULL, NULL, 'Q003', '02', 20, 10.00, 2500, 1250, 25000, 20, 10.00, 0, 0, 20, 10.00, CURRENT_DATE, 'N', 'N', 'pct02', 'P2'),
	('O090', 1, DATEADD('YEAR', -1, CURRENT_DATE), 'C006', NULL, NULL, 'Q002', '02', 25, 200.00, 2200, 17600, 440000, 25, 200.00, 0, 0, 25, 200.00, DATEADD('YEAR', -1, CURRENT_DATE), 'N', 'N', 'pct01', 'P2');
-- the second line of O006 shipped today; last year's order shipped
INSERT INTO shipment (no, seq, sdate, order_no, order_seq, cust, jakmb, suyoja, item, saup, qty, weight, price, amount, discount, haja, sawon, buse) VALUES
	('S005', 2, CURRENT_DATE, 'O006', 2, 'C005', NULL, NULL, 'Q003', '02', 20, 10.00, 1250, 25000, 0, 'N', 'pct01', 'P2'),
	('S090', 1, DATEADD('YEAR', -1, CURRENT_DATE), 'O090', 1, 'C006', NULL, NULL, 'Q002', '02', 25, 200.00, 17600, 440000, 0, 'N', 'pct01', 'P2');
-- last month's collection plan and collections (출하통제: 카타건설 collected less than planned)
INSERT INTO collection_plan (ym, cust, amount) VALUES
	(FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMM'), 'C005', 400000),
	(FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMM'), 'C006', 900000);
INSERT INTO collection (cdate, cust, kind, amount, sawon, buse) VALUES
	(DATEADD('MONTH', -1, DATEADD('DAY', 1 - DAY_OF_MONTH(CURRENT_DATE), CURRENT_DATE)), 'C005', '예금', 400000, 'pct01', 'P2'),
	(DATEADD('MONTH', -1, DATEADD('DAY', 1 - DAY_OF_MONTH(CURRENT_DATE), CURRENT_DATE)), 'C006', '현금', 100000, 'pct01', 'P2');
-- PCT monthly targets per customer (수주/판매 중량 and 금액); 수금 targets are collection_plan
CREATE TABLE pct_target (ym CHAR(6), cust VARCHAR(10), suju_weight DECIMAL(12,2), suju_amount BIGINT, chul_weight DECIMAL(12,2), chul_amount BIGINT);
INSERT INTO pct_target VALUES
	(FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'C005', 500.00, 1000000, 400.00, 800000),
	(FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'C006', 600.00, 1200000, 500.00, 1000000),
	(FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'C007', 300.00, 600000, 300.00, 600000),
	(FORMATDATETIME(CURRENT_DATE, 'yyyyMM'), 'C008', 300.00, 600000, 200.00, 400000),
	(FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMM'), 'C005', 400.00, 800000, 400.00, 800000),
	(FORMATDATETIME(DATEADD('MONTH', -1, CURRENT_DATE), 'yyyyMM'), 'C007', 300.00, 600000, 300.00, 600000);
-- PCT results and targets in one shape: weight and amount of 수주 (sw, sa) and 판매 (cw, ca), and 수금 (ga)
CREATE VIEW pct_fact (sawon, cust, dt, sw, sa, cw, ca, ga) AS
	SELECT sawon, cust, odate, weight, amount, 0, 0, 0 FROM orders WHERE buse = 'P2' AND cancel = 'N'
	UNION ALL SELECT sawon, cust, sdate, 0, 0, weight, amount, 0 FROM shipment WHERE buse = 'P2'
	UNION ALL SELECT sawon, cust, cdate, 0, 0, 0, 0, amount FROM collection WHERE buse = 'P2';
CREATE VIEW pct_goal (sawon, cust, ym, sw, sa, cw, ca, ga) AS
	SELECT c.sawon, t.cust, t.ym, t.suju_weight, t.suju_amount, t.chul_weight, t.chul_amount, 0 FROM pct_target t JOIN customer c ON c.code = t.cust
	UNION ALL SELECT c.sawon, p.cust, p.ym, 0, 0, 0, 0, p.amount FROM collection_plan p JOIN customer c ON c.code = p.cust WHERE c.buse = 'P2';

-- ==== PCT collections, consulting, contacts (pct-bill.sql) ====
-- 기초미수금: each customer's receivable before its first shipment or collection in the seed
CREATE TABLE pct_open_balance (cust VARCHAR(10) PRIMARY KEY, amount BIGINT);
-- (owed before last month's collections of C005/C006 and last year's sale to C006)
INSERT INTO pct_open_balance (cust, amount) VALUES ('C005', 600000), ('C006', 360000), ('C007', 150000);
-- 비상연락망 entries besides the staff (who come from employee): groups without sub-groups
CREATE TABLE address_book (grp VARCHAR(20), sub VARCHAR(20), name VARCHAR(20), jikwi VARCHAR(20), handphone VARCHAR(20),
	home VARCHAR(20), email VARCHAR(40));
INSERT INTO address_book (grp, sub, name, jikwi, handphone, home, email) VALUES
	('협력업체', '', '대한운송', '배차담당', '010-4444-0001', '031-777-0001', 'car@daehan.co.kr'),
	('협력업체', '', '한빛포장', '영업과장', '010-4444-0002', '031-777-0002', 'sales@hanbit.co.kr');
-- 수주 (O), 판매 (S) and 수금 (C) in TON and 천원 by month and week (days 1-7 week 1, ..., 29-31 week 5)
CREATE VIEW pct_week_fact (sawon, cust, k, ym, wk, w, a) AS
	SELECT sawon, cust, k, FORMATDATETIME(dt, 'yyyyMM'), LEAST(5, (EXTRACT(DAY FROM dt) + 6) / 7), w, a FROM (
		SELECT sawon, cust, 'O' k, odate dt, CAST(weight / 1000 AS DECIMAL(15, 3)) w, CAST(amount / 1000.0 AS DECIMAL(15, 3)) a FROM orders WHERE cancel = 'N'
		UNION ALL SELECT sawon, cust, 'S', sdate, CAST(weight / 1000 AS DECIMAL(15, 3)), CAST(amount / 1000.0 AS DECIMAL(15, 3)) FROM shipment
		UNION ALL SELECT sawon, cust, 'C', cdate, 0, CAST(amount / 1000.0 AS DECIMAL(15, 3)) FROM collection) f;

-- ==== daily business reports (board.sql) ====
-- PCT 일일(주간)영업보고: one report per author and 활동일자, registered at reg_date. Three panels of
-- 시간/거래처/보고내용, 수주/출고/수금, 미수금 and 외상매출금, all free text.
CREATE TABLE pct_report (bizdate DATE, id VARCHAR(20), team VARCHAR(10), reg_date TIMESTAMP,
	suju VARCHAR(200) DEFAULT '', chul VARCHAR(200) DEFAULT '', sugum VARCHAR(200) DEFAULT '',
	time1 VARCHAR(200) DEFAULT '', cust1 VARCHAR(200) DEFAULT '', report1 VARCHAR(2000) DEFAULT '',
	time2 VARCHAR(200) DEFAULT '', cust2 VARCHAR(200) DEFAULT '', report2 VARCHAR(2000) DEFAULT '',
	time3 VARCHAR(200) DEFAULT '', cust3 VARCHAR(200) DEFAULT '', report3 VARCHAR(2000) DEFAULT '',
	unpaid VARCHAR(2000) DEFAULT '', credit VARCHAR(2000) DEFAULT '', PRIMARY KEY (bizdate, id));
INSERT INTO pct_report (bizdate, id, team, reg_date, suju, chul, sugum, time1, cust1, report1, time2, cust2, report2, unpaid) VALUES
	(CURRENT_DATE, 'pct01', 'T30', CURRENT_DATE + TIME '09:10:00', '100본', '60본', '30만원', '10:00', '자차상사', 'PCT관 50A 추가 발주 협의',
		'15:00', '카타건설', '현장 납품 일정 확인', '카타건설 50만원');
INSERT INTO pct_report (bizdate, id, team, reg_date, time1, cust1, report1) VALUES
	(DATEADD('DAY', -1, CURRENT_DATE), 'pct01', 'T30', DATEADD('DAY', -1, CURRENT_DATE) + TIME '18:00:00', '11:00', '카타건설', '카타건설 수금 완료'),
	(DATEADD('DAY', -2, CURRENT_DATE), 'pct01', 'T30', DATEADD('DAY', -2, CURRENT_DATE) + TIME '17:30:00', '14:00', '자차상사', '신규 현장 방문'),
	(CURRENT_DATE, 'pct02', 'T30', CURRENT_DATE + TIME '08:40:00', '09:30', '파하산업', '파하산업 하자 처리'),
	(DATEADD('DAY', -3, CURRENT_DATE), 'pct02', 'T30', DATEADD('DAY', -3, CURRENT_DATE) + TIME '19:00:00', '16:00', '파하산업', '주간 출하 계획 점검');

-- PE 영업 일일 업무 일지: one per author and 업무일 (bizday); team is the author's team when written.
-- The texts sit in pe_report_slot under the screens' slot numbers: 6 수주, 7 출하, 8 수금, and for
-- panel p (1-9) WHEN 17+p, WHAT 26+p, WHY 35+p, WHERE 44+p, WHO 53+p, WHOM 62+p, HOW 71+p,
-- HOWMUCH 80+p. Empty slots have no row.
CREATE TABLE pe_report (bizday DATE, id VARCHAR(20), team VARCHAR(10), reg_date TIMESTAMP, PRIMARY KEY (bizday, id));
CREATE TABLE pe_report_slot (bizday DATE, id VARCHAR(20), slot INT, text VARCHAR(2000), PRIMARY KEY (bizday, id, slot));
INSERT INTO pe_report (bizday, id, team, reg_date) VALUES
	(CURRENT_DATE, 'pe01', 'T10', CURRENT_DATE + TIME '08:30:00'),
	(DATEADD('DAY', -1, CURRENT_DATE), 'pe01', 'T10', DATEADD('DAY', -1, CURRENT_DATE) + TIME '18:20:00'),
	(CURRENT_DATE, 'pe02', 'T10', CURRENT_DATE + TIME '09:05:00'),
	(DATEADD('DAY', -2, CURRENT_DATE), 'pe02', 'T10', DATEADD('DAY', -2, CURRENT_DATE) + TIME '17:45:00'),
	(DATEADD('DAY', -1, CURRENT_DATE), 'pe03', 'T20', DATEADD('DAY', -1, CURRENT_DATE) + TIME '19:10:00');
INSERT INTO pe_report_slot (bizday, id, slot, text) VALUES
	(CURRENT_DATE, 'pe01', 6, '2건 136만원'), (CURRENT_DATE, 'pe01', 7, '1건 49만원'), (CURRENT_DATE, 'pe01', 8, '50만원'),
	(CURRENT_DATE, 'pe01', 18, '09:00'), (CURRENT_DATE, 'pe01', 27, '신규 거래 상담'), (CURRENT_DATE, 'pe01', 36, '하우스필름 교체 수요'),
	(CURRENT_DATE, 'pe01', 45, '가나농협 본점'), (CURRENT_DATE, 'pe01', 54, '가나농협'), (CURRENT_DATE, 'pe01', 63, '김조합장'),
	(CURRENT_DATE, 'pe01', 72, '장수필름 견적 설명'), (CURRENT_DATE, 'pe01', 81, '다음 주 발주 예정'),
	(CURRENT_DATE, 'pe01', 19, '14:00'), (CURRENT_DATE, 'pe01', 28, '미수금 회수'), (CURRENT_DATE, 'pe01', 55, '다라영농조합'),
	(CURRENT_DATE, 'pe01', 73, '월말 입금 협의'), (CURRENT_DATE, 'pe01', 82, '월말 입금 약속'),
	(DATEADD('DAY', -1, CURRENT_DATE), 'pe01', 27, '재고 확인'), (DATEADD('DAY', -1, CURRENT_DATE), 'pe01', 54, '가나농협'),
	(DATEADD('DAY', -1, CURRENT_DATE), 'pe01', 72, '멀칭필름 재고 확인'),
	(CURRENT_DATE, 'pe02', 27, '하자 처리'), (CURRENT_DATE, 'pe02', 54, '마바농산'), (CURRENT_DATE, 'pe02', 72, '보온커튼 하자 교환'),
	(DATEADD('DAY', -2, CURRENT_DATE), 'pe02', 27, '신규 개척'), (DATEADD('DAY', -2, CURRENT_DATE), 'pe02', 54, '마바농산'),
	(DATEADD('DAY', -2, CURRENT_DATE), 'pe02', 72, '차광망 소개'),
	(DATEADD('DAY', -1, CURRENT_DATE), 'pe03', 27, '수주 상담'), (DATEADD('DAY', -1, CURRENT_DATE), 'pe03', 54, '사아농협'),
	(DATEADD('DAY', -1, CURRENT_DATE), 'pe03', 72, '차광망 견적');

-- ==== customer screens (cust.sql) ====
-- head: the customer (login) a 거래처 belongs to; each customer heads itself. 가나농협's 실거래처
-- trade through it, with no staff or 사업부 of their own, so staff screens never list them.
ALTER TABLE customer ADD COLUMN head VARCHAR(10) DEFAULT NULL;
UPDATE customer SET head = code;
INSERT INTO customer (code, name, sawon, buse, channel, head) VALUES
	('C011', '나래마트', NULL, NULL, '계통', 'C001'), ('C012', '한빛상회', NULL, NULL, '유통', 'C001');
-- orders on hold (보류) and a shipped order of the 실거래처
INSERT INTO orders (no, seq, odate, cust, jakmb, suyoja, item, saup, qty, weight, kg_price, price, amount, inst_qty, inst_weight,
	alt_qty, alt_weight, prod_qty, prod_weight, ship_plan, hold, cancel, sawon, buse) VALUES
	('OC01', 1, CURRENT_DATE, 'C011', NULL, NULL, 'P002', '01', 4, 80.00, 4200, 84000, 336000, 0, 0, 0, 0, 0, 0, DATEADD('DAY', 3, CURRENT_DATE), 'Y', 'N', NULL, NULL),
	('OC01', 2, CURRENT_DATE, 'C011', NULL, NULL, 'P005', '01', 3, 45.00, 3500, 52500, 157500, 3, 45.00, 0, 0, 0, 0, DATEADD('DAY', 3, CURRENT_DATE), 'Y', 'N', NULL, NULL),
	('OC02', 1, DATEADD('DAY', -1, CURRENT_DATE), 'C012', NULL, NULL, 'P003', '02', 10, 60.25, 3000, 18075, 180750, 10, 60.25, 0, 0, 10, 60.25, CURRENT_DATE, 'N', 'N', NULL, NULL);
INSERT INTO shipment (no, seq, sdate, order_no, order_seq, cust, jakmb, suyoja, item, saup, qty, weight, price, amount, discount, haja, sawon, buse) VALUES
	('SC01', 1, CURRENT_DATE, 'OC02', 1, 'C012', NULL, NULL, 'P003', '02', 10, 60.25, 18075, 180750, 0, 'N', NULL, NULL);
INSERT INTO collection (cdate, cust, kind, amount, sawon, buse) VALUES (CURRENT_DATE, 'C012', '현금', 100000, NULL, NULL);
-- rates (%) of the 실거래처 (cust_rate)
INSERT INTO cust_rate VALUES ('C011', 1.00, 0.00, 0.30, 0.00), ('C012', 1.00, 0.50, 0.00, 1.00);
-- 소속변경: a sale moved to another 거래처/작목반/수요자 at another price, booked as a new order and sale
CREATE TABLE cust_change (cdate DATE, sale_no VARCHAR(12), sale_seq INT, to_cust VARCHAR(10), to_jakmb VARCHAR(10), to_suyoja VARCHAR(10),
	to_price INT, to_order_no VARCHAR(12), to_order_seq INT, to_sale_no VARCHAR(12), to_sale_seq INT);
INSERT INTO cust_change VALUES
	(CURRENT_DATE, 'S001', 1, 'C001', 'J12', 'Y121', 100000, 'OC11', 1, 'SC11', 1),
	(CURRENT_DATE, 'S001', 2, 'C012', NULL, NULL, 17500, 'OC12', 1, 'SC12', 1),
	(DATEADD('DAY', -15, CURRENT_DATE), 'S004', 1, 'C011', NULL, NULL, 95000, 'OC13', 1, 'SC13', 1),
	(CURRENT_DATE, 'S002', 1, 'C004', 'J41', 'Y411', 58000, 'OC14', 1, 'SC14', 1);
-- order lines with their customer, names and what has been shipped of them
CREATE VIEW cust_order AS
SELECT o.no, o.seq, FORMATDATETIME(o.odate, 'yyyyMMdd') dd, o.cust, c.head, c.name cust_name, c.channel,
	COALESCE(j.name, '') jakmb_name, COALESCE(y.name, '') suyoja_name, o.item, i.name item_name, i.spec, i.ply, i.thick, i.wide, i.length,
	i.unit, COALESCE(sp.name, '') saup_name, o.qty, o.weight, o.kg_price, o.price, o.amount, o.inst_qty, o.inst_weight, o.alt_qty,
	o.alt_weight, o.prod_qty, o.prod_weight, o.ship_plan, o.hold, o.cancel, COALESCE(t.name, '') team_name, COALESCE(e.name, '') sawon_name,
	COALESCE(s.qty, 0) ship_qty, COALESCE(s.weight, 0) ship_weight, COALESCE(s.amount, 0) ship_amount
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item LEFT JOIN jakmb j ON j.code = o.jakmb
	LEFT JOIN suyoja y ON y.code = o.suyoja LEFT JOIN saup sp ON sp.code = o.saup LEFT JOIN employee e ON e.id = o.sawon
	LEFT JOIN team t ON t.code = e.team
	LEFT JOIN (SELECT order_no, order_seq, SUM(qty) qty, SUM(weight) weight, SUM(amount) amount FROM shipment GROUP BY order_no, order_seq) s
		ON s.order_no = o.no AND s.order_seq = o.seq;
-- a customer's ledger: sales (net of discount) and collections by day
CREATE VIEW cust_ledger AS
SELECT cust, sdate d, FORMATDATETIME(sdate, 'yyyyMMdd') dd, amount - discount sales, 0 coll FROM shipment
UNION ALL
SELECT cust, cdate, FORMATDATETIME(cdate, 'yyyyMMdd'), 0, amount FROM collection;
