-- pe-bill endpoints: PE collections (수금) and business reports (영업실적). Dates come as yyyyMMdd.
-- A customer's balance moves as cust_move says (schema.sql); its 담당 사원 is customer.sawon.

-- endpoint: pe_suchul
SELECT code, name FROM suchul ORDER BY code;

-- 기간별 수금내역: 입금일, 거래처, 구분, 등록구분, 입금금액, 수금금액, 할인금액, 비고
-- endpoint: pe_bill_bill_view
SELECT FORMATDATETIME(c.cdate, 'yyyy-MM-dd'), u.name, c.kind, c.reg,
	CASE WHEN c.kind = '할인' THEN 0 ELSE c.amount END, c.amount, CASE WHEN c.kind = '할인' THEN c.amount ELSE 0 END, c.note
FROM collection c JOIN customer u ON u.code = c.cust JOIN employee e ON e.id = c.sawon
WHERE c.buse = :misbuse AND (:team = '' OR e.team = :team) AND FORMATDATETIME(c.cdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
ORDER BY c.cdate, u.name;

-- 수금계획 대비 수금실적: 담당자, 거래처, 구분, 일자 (plan month), 계획금액, 수금금액 (of that month, in term3..term4), 차이금액
-- endpoint: pe_bill_bill_plan
SELECT sawon, cust, gubun, ym, plan, paid, plan - paid FROM (
	SELECT e.name sawon, u.name cust, s.name gubun, LEFT(p.ym, 4) || '-' || RIGHT(p.ym, 2) ym, p.amount plan,
		COALESCE((SELECT SUM(c.amount) FROM collection c WHERE c.cust = p.cust AND FORMATDATETIME(c.cdate, 'yyyyMM') = p.ym
			AND FORMATDATETIME(c.cdate, 'yyyyMMdd') BETWEEN :term3 AND :term4), 0) paid
	FROM collection_plan p JOIN customer u ON u.code = p.cust JOIN employee e ON e.id = u.sawon JOIN suchul s ON s.code = u.suchul
	WHERE u.buse = :misbuse AND (:suchul = '' OR u.suchul = :suchul) AND p.ym BETWEEN LEFT(:term1, 6) AND LEFT(:term2, 6)) t
ORDER BY sawon, cust, ym;

-- 미수금현황(사원별): 사원, 거래처, 전월미수금액, 출하수량, 출하중량, 출하금액, 수금금액, 할인금액 (매출할인 and 할인 collections),
-- 미수금액; suchul is a list of 구분 codes ("02, 05")
-- endpoint: pe_bill_not_bill
SELECT sawon, cust, prev, qty, weight, amount, paid, discount, prev + amount - paid - discount FROM (
	SELECT e.name sawon, u.name cust,
		SUM(CASE WHEN m.d < :term1 THEN m.amount - m.discount - m.paid - m.paid_disc ELSE 0 END) prev,
		SUM(CASE WHEN m.d >= :term1 THEN m.qty ELSE 0 END) qty, SUM(CASE WHEN m.d >= :term1 THEN m.weight ELSE 0 END) weight,
		SUM(CASE WHEN m.d >= :term1 THEN m.amount ELSE 0 END) amount, SUM(CASE WHEN m.d >= :term1 THEN m.paid ELSE 0 END) paid,
		SUM(CASE WHEN m.d >= :term1 THEN m.discount + m.paid_disc ELSE 0 END) discount
	FROM cust_move m JOIN customer u ON u.code = m.cust JOIN employee e ON e.id = u.sawon
	WHERE u.buse = :misbuse AND (:sawon = '' OR u.sawon = :sawon) AND (:suchul = '' OR LOCATE(u.suchul, :suchul) > 0) AND m.d <= :term2
	GROUP BY e.name, u.name) t
WHERE prev <> 0 OR qty <> 0 OR amount <> 0 OR paid <> 0 OR discount <> 0
ORDER BY sawon, cust;

-- 거래처 원장: one row per customer and day with sales or collections: 거래처, 일자, 전일까지 미수금액, 판매금액
-- (less 매출할인), 수금금액, 현재미수금액, then the customer's 미수금액 before term1 (the 합계 row's 전월미수금액)
-- endpoint: pe_bill_bill_paper
SELECT cust, LEFT(d, 4) || '-' || SUBSTRING(d, 5, 2) || '-' || RIGHT(d, 2), prev, sale, paid, prev + sale - paid, opening FROM (
	SELECT u.name cust, m.d, SUM(m.amount - m.discount) sale, SUM(m.paid + m.paid_disc) paid,
		(SELECT COALESCE(SUM(b.amount - b.discount - b.paid - b.paid_disc), 0) FROM cust_move b WHERE b.cust = u.code AND b.d < m.d) prev,
		(SELECT COALESCE(SUM(b.amount - b.discount - b.paid - b.paid_disc), 0) FROM cust_move b WHERE b.cust = u.code AND b.d < :term1) opening
	FROM cust_move m JOIN customer u ON u.code = m.cust
	WHERE u.buse = :misbuse AND (:cust = '' OR u.code = :cust) AND m.d BETWEEN :term1 AND :term2
	GROUP BY u.code, u.name, m.d) t
ORDER BY cust, d;

-- 대리점별 거래내역: 사원, 거래처, 이월미수금액, 출하중량, 출하금액, 매출할인금액, 수금금액, 할인금액, 미수금액
-- endpoint: pe_bill_deal_view
SELECT sawon, cust, prev, weight, amount, discount, paid, paid_disc, prev + amount - discount - paid - paid_disc FROM (
	SELECT e.name sawon, u.name cust,
		SUM(CASE WHEN m.d < :term1 THEN m.amount - m.discount - m.paid - m.paid_disc ELSE 0 END) prev,
		SUM(CASE WHEN m.d >= :term1 THEN m.weight ELSE 0 END) weight, SUM(CASE WHEN m.d >= :term1 THEN m.amount ELSE 0 END) amount,
		SUM(CASE WHEN m.d >= :term1 THEN m.discount ELSE 0 END) discount, SUM(CASE WHEN m.d >= :term1 THEN m.paid ELSE 0 END) paid,
		SUM(CASE WHEN m.d >= :term1 THEN m.paid_disc ELSE 0 END) paid_disc
	FROM cust_move m JOIN customer u ON u.code = m.cust JOIN employee e ON e.id = u.sawon
	WHERE u.buse = :misbuse AND (:sawon = '' OR u.sawon = :sawon) AND m.d <= :term2
	GROUP BY e.name, u.name) t
WHERE prev <> 0 OR weight <> 0 OR amount <> 0 OR paid <> 0 OR paid_disc <> 0
ORDER BY sawon, cust;

-- 담당 사원별 판매실적: 담당자 (the customer's), 사원 (who shipped), 거래처, 품목구분, 품목, 구분 (계통/유통), 판매중량, 판매금액
-- endpoint: pe_business_month_view
SELECT d.name, e.name, u.name, i.kind, i.name || '(' || i.spec || ')', u.channel, SUM(s.weight), SUM(s.amount)
FROM shipment s JOIN customer u ON u.code = s.cust JOIN employee d ON d.id = u.sawon JOIN employee e ON e.id = s.sawon
	JOIN item i ON i.code = s.item
WHERE s.buse = :misbuse AND (:sawon = '' OR u.sawon = :sawon) AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
GROUP BY d.name, e.name, u.name, i.kind, i.name, i.spec, u.channel
ORDER BY 1, 2, 3, 4, 5;

-- 담당자 품목별 집계자료: 담당자, 품목구분, 품목, 구분, 판매중량, 공급금액, 평균단가 (원/KG), then 수수료, 조기, 기금,
-- 장려금(회사), 장려금(대리점) at the channel's rates (sales_fee)
-- endpoint: pe_business_month_view1
SELECT t.sawon, t.kind, t.item, t.channel, t.weight, t.amount, CASE WHEN t.weight = 0 THEN 0 ELSE CAST(ROUND(t.amount / t.weight) AS BIGINT) END,
	CAST(ROUND(t.amount * f.fee / 100) AS BIGINT), CAST(ROUND(t.amount * f.early / 100) AS BIGINT), CAST(ROUND(t.amount * f.fund / 100) AS BIGINT),
	CAST(ROUND(t.amount * f.bonus_co / 100) AS BIGINT), CAST(ROUND(t.amount * f.bonus_agent / 100) AS BIGINT)
FROM (SELECT d.name sawon, i.kind, i.name || '(' || i.spec || ')' item, u.channel, SUM(s.weight) weight, SUM(s.amount) amount
	FROM shipment s JOIN customer u ON u.code = s.cust JOIN employee d ON d.id = u.sawon JOIN item i ON i.code = s.item
	WHERE s.buse = :misbuse AND (:sawon = '' OR u.sawon = :sawon) AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	GROUP BY d.name, i.kind, i.name, i.spec, u.channel) t JOIN sales_fee f ON f.channel = t.channel
ORDER BY 1, 2, 3, 4;

-- 판매실적(계통/유통): 팀명, 담당자 (who shipped), 품목구분, 품목, 계통중량, 계통금액, 유통중량, 유통금액, 합계중량, 합계금액
-- endpoint: pe_business_pe_4002
SELECT t.name, e.name, i.kind, i.name || '(' || i.spec || ')',
	SUM(CASE WHEN u.channel = '계통' THEN s.weight ELSE 0 END), SUM(CASE WHEN u.channel = '계통' THEN s.amount ELSE 0 END),
	SUM(CASE WHEN u.channel = '유통' THEN s.weight ELSE 0 END), SUM(CASE WHEN u.channel = '유통' THEN s.amount ELSE 0 END),
	SUM(s.weight), SUM(s.amount)
FROM shipment s JOIN customer u ON u.code = s.cust JOIN employee e ON e.id = s.sawon JOIN team t ON t.code = e.team
	JOIN item i ON i.code = s.item
WHERE s.buse = :misbuse AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
GROUP BY t.name, e.name, i.kind, i.name, i.spec
ORDER BY 1, 2, 3, 4;

-- 일일영업현황 (PE, also manager1's tile) for the day term, as the screen parses it (so the whole answer is built
-- here): gubun 1 = 40 values "40#@!v#@!...", rows 당월목표, 전일누계, 금일실적, 당월누계, 차이, 달성률, 년누계, 전년누계
-- by 수주중량, 수주금액, 판매중량, 판매금액, 수금금액; gubun 2 (수주금액) and 3 (판매금액) = a table of teams with
-- 당월목표, 전일누계, 당일실적, 당월누계, 차이, 달성률 (the screen adds the 합계 row)
-- endpoint: pe_business_day_view scalar
SET @term = :term;
SET @gubun = :gubun;
WITH p AS (SELECT @term t, LEFT(@term, 6) || '01' m, LEFT(@term, 4) || '0101' y,
		FORMATDATETIME(DATEADD('DAY', -1, PARSEDATETIME(@term, 'yyyyMMdd')), 'yyyyMMdd') yd, (CAST(LEFT(@term, 4) AS INT) - 1) || SUBSTRING(@term, 5) pt),
per AS (SELECT 2 ord, m lo, yd hi FROM p UNION ALL SELECT 3, t, t FROM p UNION ALL SELECT 4, m, t FROM p
	UNION ALL SELECT 7, y, t FROM p UNION ALL SELECT 8, LEFT(pt, 4) || '0101', pt FROM p),
tm AS (SELECT code, name FROM team WHERE buse = 'P1' AND code IN (SELECT team FROM sales_target)),
v AS (SELECT tm.code team, per.ord, COALESCE(SUM(CASE WHEN f.k = 'O' THEN f.w END), 0) ow, COALESCE(SUM(CASE WHEN f.k = 'O' THEN f.a END), 0) oa,
		COALESCE(SUM(CASE WHEN f.k = 'S' THEN f.w END), 0) sw, COALESCE(SUM(CASE WHEN f.k = 'S' THEN f.a END), 0) sa,
		COALESCE(SUM(CASE WHEN f.k = 'C' THEN f.a END), 0) ca
	FROM tm CROSS JOIN per LEFT JOIN sales_fact f ON f.team = tm.code AND f.d BETWEEN per.lo AND per.hi GROUP BY tm.code, per.ord
	UNION ALL SELECT tm.code, 1, COALESCE(g.order_weight, 0), COALESCE(g.order_amount, 0), COALESCE(g.sale_weight, 0),
		COALESCE(g.sale_amount, 0), COALESCE(g.collect_amount, 0) FROM tm LEFT JOIN sales_target g ON g.team = tm.code AND g.ym = LEFT(@term, 6)),
tot AS (SELECT ord, SUM(ow) ow, SUM(oa) oa, SUM(sw) sw, SUM(sa) sa, SUM(ca) ca FROM v GROUP BY ord),
rows8 AS (SELECT * FROM tot
	UNION ALL SELECT 5, c.ow - g.ow, c.oa - g.oa, c.sw - g.sw, c.sa - g.sa, c.ca - g.ca FROM tot c JOIN tot g ON c.ord = 4 AND g.ord = 1
	UNION ALL SELECT 6, CASE WHEN g.ow = 0 THEN 0 ELSE ROUND(c.ow * 100.0 / g.ow, 1) END, CASE WHEN g.oa = 0 THEN 0 ELSE ROUND(c.oa * 100.0 / g.oa, 1) END,
		CASE WHEN g.sw = 0 THEN 0 ELSE ROUND(c.sw * 100.0 / g.sw, 1) END, CASE WHEN g.sa = 0 THEN 0 ELSE ROUND(c.sa * 100.0 / g.sa, 1) END,
		CASE WHEN g.ca = 0 THEN 0 ELSE ROUND(c.ca * 100.0 / g.ca, 1) END FROM tot c JOIN tot g ON c.ord = 4 AND g.ord = 1),
r AS (SELECT tm.code, tm.name, SUM(CASE WHEN v.ord = 1 THEN x END) goal, SUM(CASE WHEN v.ord = 2 THEN x END) prv,
		SUM(CASE WHEN v.ord = 3 THEN x END) dy, SUM(CASE WHEN v.ord = 4 THEN x END) mtd
	FROM tm JOIN (SELECT team, ord, CASE WHEN @gubun = '2' THEN oa ELSE sa END x FROM v) v ON v.team = tm.code GROUP BY tm.code, tm.name)
SELECT CASE WHEN NOT EXISTS (SELECT * FROM tm) THEN CASE WHEN @gubun = '1' THEN 'nodata#@!' ELSE 'nodata@!' END
	WHEN @gubun = '1' THEN (SELECT '40#@!' || LISTAGG(ow || '#@!' || oa || '#@!' || sw || '#@!' || sa || '#@!' || ca || '#@!', '')
		WITHIN GROUP (ORDER BY ord) FROM rows8)
	ELSE (SELECT COUNT(*) || '@!7@!' || LISTAGG(name || '@!' || goal || '@!' || prv || '@!' || dy || '@!' || mtd || '@!' || (mtd - goal)
		|| '@!' || CASE WHEN goal = 0 THEN 0 ELSE ROUND(mtd * 100.0 / goal, 1) END || '@!#@!', '') WITHIN GROUP (ORDER BY code) FROM r) END;

-- 팀별일일현황보고: the same for the 사업부 sent as team, and gubun 2 and 3 end with a 합계 row
-- endpoint: pe_business_day_view2 scalar
SET @term = :term;
SET @gubun = :gubun;
SET @buse = :team;
WITH p AS (SELECT @term t, LEFT(@term, 6) || '01' m, LEFT(@term, 4) || '0101' y,
		FORMATDATETIME(DATEADD('DAY', -1, PARSEDATETIME(@term, 'yyyyMMdd')), 'yyyyMMdd') yd, (CAST(LEFT(@term, 4) AS INT) - 1) || SUBSTRING(@term, 5) pt),
per AS (SELECT 2 ord, m lo, yd hi FROM p UNION ALL SELECT 3, t, t FROM p UNION ALL SELECT 4, m, t FROM p
	UNION ALL SELECT 7, y, t FROM p UNION ALL SELECT 8, LEFT(pt, 4) || '0101', pt FROM p),
tm AS (SELECT code, name FROM team WHERE buse = @buse AND code IN (SELECT team FROM sales_target)),
v AS (SELECT tm.code team, per.ord, COALESCE(SUM(CASE WHEN f.k = 'O' THEN f.w END), 0) ow, COALESCE(SUM(CASE WHEN f.k = 'O' THEN f.a END), 0) oa,
		COALESCE(SUM(CASE WHEN f.k = 'S' THEN f.w END), 0) sw, COALESCE(SUM(CASE WHEN f.k = 'S' THEN f.a END), 0) sa,
		COALESCE(SUM(CASE WHEN f.k = 'C' THEN f.a END), 0) ca
	FROM tm CROSS JOIN per LEFT JOIN sales_fact f ON f.team = tm.code AND f.d BETWEEN per.lo AND per.hi GROUP BY tm.code, per.ord
	UNION ALL SELECT tm.code, 1, COALESCE(g.order_weight, 0), COALESCE(g.order_amount, 0), COALESCE(g.sale_weight, 0),
		COALESCE(g.sale_amount, 0), COALESCE(g.collect_amount, 0) FROM tm LEFT JOIN sales_target g ON g.team = tm.code AND g.ym = LEFT(@term, 6)),
tot AS (SELECT ord, SUM(ow) ow, SUM(oa) oa, SUM(sw) sw, SUM(sa) sa, SUM(ca) ca FROM v GROUP BY ord),
rows8 AS (SELECT * FROM tot
	UNION ALL SELECT 5, c.ow - g.ow, c.oa - g.oa, c.sw - g.sw, c.sa - g.sa, c.ca - g.ca FROM tot c JOIN tot g ON c.ord = 4 AND g.ord = 1
	UNION ALL SELECT 6, CASE WHEN g.ow = 0 THEN 0 ELSE ROUND(c.ow * 100.0 / g.ow, 1) END, CASE WHEN g.oa = 0 THEN 0 ELSE ROUND(c.oa * 100.0 / g.oa, 1) END,
		CASE WHEN g.sw = 0 THEN 0 ELSE ROUND(c.sw * 100.0 / g.sw, 1) END, CASE WHEN g.sa = 0 THEN 0 ELSE ROUND(c.sa * 100.0 / g.sa, 1) END,
		CASE WHEN g.ca = 0 THEN 0 ELSE ROUND(c.ca * 100.0 / g.ca, 1) END FROM tot c JOIN tot g ON c.ord = 4 AND g.ord = 1),
r AS (SELECT tm.code, tm.name, SUM(CASE WHEN v.ord = 1 THEN x END) goal, SUM(CASE WHEN v.ord = 2 THEN x END) prv,
		SUM(CASE WHEN v.ord = 3 THEN x END) dy, SUM(CASE WHEN v.ord = 4 THEN x END) mtd
	FROM tm JOIN (SELECT team, ord, CASE WHEN @gubun = '2' THEN oa ELSE sa END x FROM v) v ON v.team = tm.code GROUP BY tm.code, tm.name
	UNION ALL SELECT 'ZZZ', '합계', SUM(CASE WHEN v.ord = 1 THEN x END), SUM(CASE WHEN v.ord = 2 THEN x END), SUM(CASE WHEN v.ord = 3 THEN x END),
		SUM(CASE WHEN v.ord = 4 THEN x END) FROM (SELECT ord, CASE WHEN @gubun = '2' THEN oa ELSE sa END x FROM v) v)
SELECT CASE WHEN NOT EXISTS (SELECT * FROM tm) THEN CASE WHEN @gubun = '1' THEN 'nodata#@!' ELSE 'nodata@!' END
	WHEN @gubun = '1' THEN (SELECT '40#@!' || LISTAGG(ow || '#@!' || oa || '#@!' || sw || '#@!' || sa || '#@!' || ca || '#@!', '')
		WITHIN GROUP (ORDER BY ord) FROM rows8)
	ELSE (SELECT COUNT(*) || '@!7@!' || LISTAGG(name || '@!' || goal || '@!' || prv || '@!' || dy || '@!' || mtd || '@!' || (mtd - goal)
		|| '@!' || CASE WHEN goal = 0 THEN 0 ELSE ROUND(mtd * 100.0 / goal, 1) END || '@!#@!', '') WITHIN GROUP (ORDER BY code) FROM r) END;
