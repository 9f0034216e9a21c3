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

-- ==== issue 4: PE stock, summaries and orders (pe-orders.sql) ====
-- (end of issue 4)

-- ==== issue 5: PE shipping (pe-shipping.sql) ====
-- (end of issue 5)

-- ==== issue 6: PE collections and business reports (pe-bill.sql) ====
-- (end of issue 6)

-- ==== issue 7: PE order/shipment management, summaries, weekly results (pe-system.sql) ====
-- (end of issue 7)

-- ==== issue 8a: PCT orders and shipping (pct.sql) ====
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
-- (end of issue 8a)

-- ==== issue 8b: PCT collections, consulting, contacts (pct2.sql) ====
-- (end of issue 8b)

-- ==== issue 9: daily business reports (board.sql) ====
-- (end of issue 9)

-- ==== issue 10: customer screens (cust.sql) ====
-- (end of issue 10)
