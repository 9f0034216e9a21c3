-- board endpoints: the PCT 일일(주간)영업보고 board and the PE 영업 일일 업무 일지 (tables pct_report,
-- pe_report and pe_report_slot). Saves carry the screen's slots in "data", each followed by "@!";
-- @p cuts out field n as REGEXP_SUBSTR(@d, @p, 1, n, 'n', 1).

-- PCT board list, by gubun: 1 reports registered today, 2 reports of the employee named in name (all
-- when name is empty), both bare counts; 3 the PCT employees' names as a "#@!" list; 4 rows num1..num2
-- of name's reports numbered from the oldest (1), newest first: 번호, 활동일자 yyyy-MM-dd, 제목 (the
-- start of the first 보고내용), 작성자, 등록일. The answers of 3 and 4 are put together here.
-- endpoint: pct_board_day_list_pc scalar
SELECT CASE :gubun
	WHEN '1' THEN (SELECT CAST(COUNT(*) AS VARCHAR) FROM pct_report WHERE CAST(reg_date AS DATE) = CURRENT_DATE)
	WHEN '2' THEN (SELECT CAST(COUNT(*) AS VARCHAR) FROM pct_report r JOIN employee e ON e.id = r.id WHERE :name = '' OR e.name = :name)
	WHEN '3' THEN (SELECT CASE WHEN COUNT(*) = 0 THEN 'nodata#@!' ELSE COUNT(*) || '#@!' || LISTAGG(name || '#@!', '') WITHIN GROUP (ORDER BY name) END
		FROM employee WHERE buse = 'P2')
	ELSE (SELECT CASE WHEN COUNT(*) = 0 THEN 'nodata@!' ELSE COUNT(*) || '@!5@!'
		|| LISTAGG(no || '@!' || bizdate || '@!' || title || '@!' || name || '@!' || regdate || '@!#@!', '') WITHIN GROUP (ORDER BY no DESC) END
		FROM (SELECT ROW_NUMBER() OVER (ORDER BY r.bizdate, r.reg_date, r.id) no, FORMATDATETIME(r.bizdate, 'yyyy-MM-dd') bizdate,
				COALESCE(NULLIF(LEFT(r.report1, 30), ''), '일일영업보고') title, e.name, FORMATDATETIME(r.reg_date, 'yyyy-MM-dd') regdate
			FROM pct_report r JOIN employee e ON e.id = r.id WHERE :name = '' OR e.name = :name) t
		WHERE :gubun = '4' AND no BETWEEN CAST('0' || :num1 AS INT) AND CAST('0' || :num2 AS INT))
	END;

-- PCT report of the employee name on bizdate (yyyyMMdd), in the screens' 20 slots: 0 활동일자, 1 id,
-- 2 team, 3 보고내용1, 4 외상매출금, 5 미수금, 7 작성자, 9-11 시간1-3, 12-14 거래처1-3, 15-16 보고내용2-3,
-- 17 수주, 18 출고, 19 수금 (6 and 8 unused).
-- endpoint: pct_board_day_view_pc list #@!
SELECT FORMATDATETIME(r.bizdate, 'yyyyMMdd'), r.id, r.team, r.report1, r.credit, r.unpaid, '', e.name, '', r.time1, r.time2, r.time3,
	r.cust1, r.cust2, r.cust3, r.report2, r.report3, r.suju, r.chul, r.sugum
FROM pct_report r JOIN employee e ON e.id = r.id
WHERE FORMATDATETIME(r.bizdate, 'yyyyMMdd') = :bizdate AND e.name = :name;

-- PCT save. mode 2 writes a new report from slots 0, 1, 2, 3, 4, 5, 7, 17-19, 9-16: 2 when written, 9
-- when the author has one for that date. mode 1 updates one from slots 0, 1, 3, 4, 5, 17-19, 9-16:
-- 2 when it exists, else 0.
-- endpoint: pct_board_save scalar
SET @d = :data;
SET @p = '((?:(?!@!).)*)@!';
SET @b = CAST(PARSEDATETIME(REGEXP_SUBSTR(@d, @p, 1, 1, 'n', 1), 'yyyyMMdd') AS DATE);
SET @i = REGEXP_SUBSTR(@d, @p, 1, 2, 'n', 1);
SET @n = (SELECT COUNT(*) FROM pct_report WHERE bizdate = @b AND id = @i);
INSERT INTO pct_report (bizdate, id, team, reg_date, report1, credit, unpaid, suju, chul, sugum, time1, time2, time3, cust1, cust2, cust3, report2, report3)
SELECT @b, @i, REGEXP_SUBSTR(@d, @p, 1, 3, 'n', 1), CURRENT_TIMESTAMP, COALESCE(REGEXP_SUBSTR(@d, @p, 1, 4, 'n', 1), ''),
	COALESCE(REGEXP_SUBSTR(@d, @p, 1, 5, 'n', 1), ''), COALESCE(REGEXP_SUBSTR(@d, @p, 1, 6, 'n', 1), ''),
	COALESCE(REGEXP_SUBSTR(@d, @p, 1, 8, 'n', 1), ''), COALESCE(REGEXP_SUBSTR(@d, @p, 1, 9, 'n', 1), ''),
	COALESCE(REGEXP_SUBSTR(@d, @p, 1, 10, 'n', 1), ''), COALESCE(REGEXP_SUBSTR(@d, @p, 1, 11, 'n', 1), ''),
	COALESCE(REGEXP_SUBSTR(@d, @p, 1, 12, 'n', 1), ''), COALESCE(REGEXP_SUBSTR(@d, @p, 1, 13, 'n', 1), ''),
	COALESCE(REGEXP_SUBSTR(@d, @p, 1, 14, 'n', 1), ''), COALESCE(REGEXP_SUBSTR(@d, @p, 1, 15, 'n', 1), ''),
	COALESCE(REGEXP_SUBSTR(@d, @p, 1, 16, 'n', 1), ''), COALESCE(REGEXP_SUBSTR(@d, @p, 1, 17, 'n', 1), ''),
	COALESCE(REGEXP_SUBSTR(@d, @p, 1, 18, 'n', 1), '')
WHERE :mode = '2' AND @n = 0;
UPDATE pct_report SET report1 = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 3, 'n', 1), ''), credit = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 4, 'n', 1), ''),
	unpaid = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 5, 'n', 1), ''), suju = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 6, 'n', 1), ''),
	chul = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 7, 'n', 1), ''), sugum = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 8, 'n', 1), ''),
	time1 = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 9, 'n', 1), ''), time2 = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 10, 'n', 1), ''),
	time3 = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 11, 'n', 1), ''), cust1 = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 12, 'n', 1), ''),
	cust2 = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 13, 'n', 1), ''), cust3 = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 14, 'n', 1), ''),
	report2 = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 15, 'n', 1), ''), report3 = COALESCE(REGEXP_SUBSTR(@d, @p, 1, 16, 'n', 1), '')
WHERE :mode = '1' AND bizdate = @b AND id = @i;
SELECT CASE WHEN :mode = '2' THEN CASE WHEN @n = 0 THEN 2 ELSE 9 END WHEN :mode = '1' AND @n > 0 THEN 2 ELSE 0 END;

-- PE report list, filtered by team and sawon (employee id; either empty for all), by gubun: 1 the bare
-- count; 2 rows num1..num2 counted from the newest (1), put together here: 번호 (from the oldest), 업무일
-- yyyy-MM-dd, 팀, 제목 (WHAT of panel 1), 작성자, 등록일 yyyy-MM-dd, 등록시각 HH:mm, 메모 (the panels'
-- WHO), author id, team code.
-- endpoint: pe_board_day_list3 scalar
SELECT CASE WHEN :gubun = '1' THEN CAST(COUNT(*) AS VARCHAR) WHEN COUNT(*) = 0 THEN 'nodata@!' ELSE COUNT(*) || '@!10@!'
	|| LISTAGG(no || '@!' || bizday || '@!' || teamnm || '@!' || title || '@!' || name || '@!' || regdate || '@!' || regtime || '@!'
		|| memo || '@!' || id || '@!' || team || '@!#@!', '') WITHIN GROUP (ORDER BY rn) END
FROM (SELECT ROW_NUMBER() OVER (ORDER BY r.bizday DESC, r.reg_date DESC, r.id) rn, COUNT(*) OVER () + 1 - ROW_NUMBER() OVER (ORDER BY r.bizday DESC, r.reg_date DESC, r.id) no,
		FORMATDATETIME(r.bizday, 'yyyy-MM-dd') bizday, COALESCE(t.name, '') teamnm, COALESCE(w.text, '') title, e.name,
		FORMATDATETIME(r.reg_date, 'yyyy-MM-dd') regdate, FORMATDATETIME(r.reg_date, 'HH:mm') regtime,
		COALESCE((SELECT LISTAGG(s.text, ', ') WITHIN GROUP (ORDER BY s.slot) FROM pe_report_slot s
			WHERE s.bizday = r.bizday AND s.id = r.id AND s.slot BETWEEN 54 AND 62), '') memo, r.id, r.team
	FROM pe_report r JOIN employee e ON e.id = r.id LEFT JOIN team t ON t.code = r.team
	LEFT JOIN pe_report_slot w ON w.bizday = r.bizday AND w.id = r.id AND w.slot = 27
	WHERE (:team = '' OR r.team = :team) AND (:sawon = '' OR r.id = :sawon)) l
WHERE :gubun = '1' OR rn BETWEEN CAST('0' || :num1 AS INT) AND CAST('0' || :num2 AS INT);

-- PE report of id on bizday (yyyyMMdd) in the screens' 90 slots: 0 업무일, 1 id, 2 작성자, 3 team,
-- 4 등록일 yyyyMMdd, then pe_report_slot's texts.
-- endpoint: pe_board_day_view3 list #@!
SELECT CASE s.X WHEN 0 THEN FORMATDATETIME(r.bizday, 'yyyyMMdd') WHEN 1 THEN r.id WHEN 2 THEN e.name WHEN 3 THEN r.team
	WHEN 4 THEN FORMATDATETIME(r.reg_date, 'yyyyMMdd') ELSE COALESCE(i.text, '') END
FROM pe_report r JOIN employee e ON e.id = r.id CROSS JOIN SYSTEM_RANGE(0, 89) s
LEFT JOIN pe_report_slot i ON i.bizday = r.bizday AND i.id = r.id AND i.slot = s.X
WHERE FORMATDATETIME(r.bizday, 'yyyyMMdd') = :bizday AND r.id = :id
ORDER BY s.X;

-- PE write: mode count answers how many reports id has on bizday; mode insert writes the 90 slots of
-- data (0 업무일, 1 id, 3 team; texts 6-8, 18-89) and answers 2, or 9 when one exists.
-- endpoint: pe_board_day_write3 scalar
SET @d = :data;
SET @p = '((?:(?!@!).)*)@!';
SET @b = CASE WHEN :mode = 'count' THEN :bizday ELSE REGEXP_SUBSTR(@d, @p, 1, 1, 'n', 1) END;
SET @i = CASE WHEN :mode = 'count' THEN :id ELSE REGEXP_SUBSTR(@d, @p, 1, 2, 'n', 1) END;
SET @n = (SELECT COUNT(*) FROM pe_report WHERE FORMATDATETIME(bizday, 'yyyyMMdd') = @b AND id = @i);
INSERT INTO pe_report (bizday, id, team, reg_date)
SELECT CAST(PARSEDATETIME(@b, 'yyyyMMdd') AS DATE), @i, REGEXP_SUBSTR(@d, @p, 1, 4, 'n', 1), CURRENT_TIMESTAMP
WHERE :mode = 'insert' AND @n = 0;
INSERT INTO pe_report_slot (bizday, id, slot, text)
SELECT CAST(PARSEDATETIME(@b, 'yyyyMMdd') AS DATE), @i, X - 1, REGEXP_SUBSTR(@d, @p, 1, X, 'n', 1) FROM SYSTEM_RANGE(1, 90)
WHERE :mode = 'insert' AND @n = 0 AND (X BETWEEN 7 AND 9 OR X >= 19) AND REGEXP_SUBSTR(@d, @p, 1, X, 'n', 1) <> '';
SELECT CASE WHEN :mode = 'count' THEN @n WHEN @n = 0 THEN 2 ELSE 9 END;

-- PE edit: the 90 slots of data replace the texts of the report of slots 0 (업무일) and 1 (id);
-- answers 2, or 0 when there is no such report.
-- endpoint: pe_board_day_edit3 scalar
SET @d = :data;
SET @p = '((?:(?!@!).)*)@!';
SET @b = REGEXP_SUBSTR(@d, @p, 1, 1, 'n', 1);
SET @i = REGEXP_SUBSTR(@d, @p, 1, 2, 'n', 1);
SET @n = (SELECT COUNT(*) FROM pe_report WHERE FORMATDATETIME(bizday, 'yyyyMMdd') = @b AND id = @i);
DELETE FROM pe_report_slot WHERE FORMATDATETIME(bizday, 'yyyyMMdd') = @b AND id = @i;
INSERT INTO pe_report_slot (bizday, id, slot, text)
SELECT CAST(PARSEDATETIME(@b, 'yyyyMMdd') AS DATE), @i, X - 1, REGEXP_SUBSTR(@d, @p, 1, X, 'n', 1) FROM SYSTEM_RANGE(1, 90)
WHERE @n > 0 AND (X BETWEEN 7 AND 9 OR X >= 19) AND REGEXP_SUBSTR(@d, @p, 1, X, 'n', 1) <> '';
SELECT CASE WHEN @n > 0 THEN 2 ELSE 0 END;
