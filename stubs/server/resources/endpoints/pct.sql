-- PCT orders and shipping. Dates come as yyyyMMdd.
-- The PCT user's own rows are those whose sawon is the PETSAWON sent.

-- endpoint: pct_orders_order_view
-- 수주현황: the user's order lines taken in term1..term2 (cancelled ones left out)
SELECT o.no, o.seq, c.name, i.kind, i.name, i.color, i.bohoji, i.unit, COALESCE(s.name, ''), FORMATDATETIME(o.ship_plan, 'yyyy-MM-dd'),
	i.thick, i.wide, i.length, o.qty, o.weight, o.price, o.amount, o.amount / 10, o.amount + o.amount / 10
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item LEFT JOIN saup s ON s.code = o.saup
WHERE o.sawon = :PETSAWON AND o.cancel = 'N'
	AND o.odate BETWEEN CAST(PARSEDATETIME(:term1, 'yyyyMMdd') AS DATE) AND CAST(PARSEDATETIME(:term2, 'yyyyMMdd') AS DATE)
ORDER BY o.no, o.seq;

-- endpoint: pct_shipping_ship_view
-- 판매현황: the user's shipment lines in term1..term2, of one customer or all ('')
SELECT s.no, s.order_no, c.name, i.kind, i.name, i.color, i.bohoji, i.unit, i.thick, i.wide, i.length,
	s.qty, s.weight, s.price, s.amount, s.amount / 10, s.amount + s.amount / 10
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item
WHERE s.sawon = :PETSAWON AND (:cust = '' OR s.cust = :cust)
	AND s.sdate BETWEEN CAST(PARSEDATETIME(:term1, 'yyyyMMdd') AS DATE) AND CAST(PARSEDATETIME(:term2, 'yyyyMMdd') AS DATE)
ORDER BY s.no, s.seq;

-- endpoint: pct_shipping_not_ship2_view
-- 미출고현황: the user's order lines of term1..term2 not wholly shipped yet, of one customer or all ('')
SELECT o.no, o.seq, c.name, i.name, i.color, i.thick, i.wide, i.length, CAST(o.weight / o.qty AS DECIMAL(12, 2)), o.kg_price,
	o.amount, o.amount / 10, o.amount + o.amount / 10, o.qty, o.weight, COALESCE(sh.qty, 0), COALESCE(sh.weight, 0),
	o.qty - COALESCE(sh.qty, 0), o.weight - COALESCE(sh.weight, 0)
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item
	LEFT JOIN (SELECT order_no, order_seq, SUM(qty) qty, SUM(weight) weight FROM shipment GROUP BY order_no, order_seq) sh
	ON sh.order_no = o.no AND sh.order_seq = o.seq
WHERE o.sawon = :PETSAWON AND o.cancel = 'N' AND (:cust = '' OR o.cust = :cust) AND o.qty > COALESCE(sh.qty, 0)
	AND o.odate BETWEEN CAST(PARSEDATETIME(:term1, 'yyyyMMdd') AS DATE) AND CAST(PARSEDATETIME(:term2, 'yyyyMMdd') AS DATE)
ORDER BY o.no, o.seq;

-- endpoint: pct_shipping_mon_chul
-- 출하통제리스트 of this month, per customer of the user: shipments are held (Y) when last month's
-- collections fell short of last month's plan
SET @m1 = DATEADD('DAY', 1 - DAY_OF_MONTH(CURRENT_DATE), CURRENT_DATE);
SET @p1 = DATEADD('MONTH', -1, @m1);
SELECT c.name, CASE WHEN COALESCE(p.amount, 0) > COALESCE(l.amount, 0) THEN 'Y' ELSE 'N' END,
	COALESCE(p.amount, 0), COALESCE(l.amount, 0), COALESCE(t.amount, 0),
	CASE WHEN COALESCE(p.amount, 0) > COALESCE(l.amount, 0) THEN '전월 수금 미달' ELSE '' END
FROM customer c
	LEFT JOIN (SELECT cust, SUM(amount) amount FROM collection_plan WHERE ym = FORMATDATETIME(@p1, 'yyyyMM') GROUP BY cust) p ON p.cust = c.code
	LEFT JOIN (SELECT cust, SUM(amount) amount FROM collection WHERE cdate >= @p1 AND cdate < @m1 GROUP BY cust) l ON l.cust = c.code
	LEFT JOIN (SELECT cust, SUM(amount) amount FROM collection WHERE cdate >= @m1 GROUP BY cust) t ON t.cust = c.code
WHERE c.sawon = :PETSAWON
ORDER BY c.name;

-- endpoint: pct_shipping_day_view1
-- 출하지시서 of the day term: order lines whose shipping is planned that day
SELECT c.name, i.name, i.color, i.spec, o.inst_qty, o.inst_weight, FORMATDATETIME(o.ship_plan, 'yyyy-MM-dd')
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item
WHERE o.buse = 'P2' AND o.cancel = 'N' AND o.inst_qty > 0 AND o.ship_plan = CAST(PARSEDATETIME(:term, 'yyyyMMdd') AS DATE)
ORDER BY c.name, o.no, o.seq;

-- endpoint: pct_shipping_day_view scalar
-- PCT 일일영업현황 of the day term, for the whole PCT department. gubun 1 answers a one-array list
-- (8 rows of 수주중량, 수주금액, 판매중량, 판매금액, 수금금액: 당월목표, 전일누계, 금일실적, 당월누계,
-- 차이, 달성률, 년누계, 작년누계); 2/3/4 a table per employee of 수주/판매/수금 금액 (목표, 전일누계,
-- 당일, 당월누계, 차이, 달성률); 5 the 출하지시서; 6 the month's shipped weight per item. The answer
-- is built here as the text RetrieveClass parses, since gubun 1 and the others differ in format.
SET @d = CAST(PARSEDATETIME(:term, 'yyyyMMdd') AS DATE);
SET @m1 = DATEADD('DAY', 1 - DAY_OF_MONTH(@d), @d);
SET @y1 = DATEADD('DAY', 1 - DAY_OF_YEAR(@d), @d);
SET @ly = DATEADD('YEAR', -1, @d);
SET @ly1 = DATEADD('DAY', 1 - DAY_OF_YEAR(@ly), @ly);
SET @ym = FORMATDATETIME(@d, 'yyyyMM');
SET @g = :gubun;
WITH k AS (SELECT 2 ord, @m1 lo, DATEADD('DAY', -1, @d) hi UNION ALL SELECT 3, @d, @d UNION ALL SELECT 4, @m1, @d
	UNION ALL SELECT 7, @y1, @d UNION ALL SELECT 8, @ly1, @ly),
a AS (
	SELECT 1 ord, COALESCE(SUM(sw), 0) sw, COALESCE(SUM(sa), 0) sa, COALESCE(SUM(cw), 0) cw, COALESCE(SUM(ca), 0) ca, COALESCE(SUM(ga), 0) ga
	FROM pct_goal WHERE ym = @ym
	UNION ALL
	SELECT k.ord, COALESCE(SUM(f.sw), 0), COALESCE(SUM(f.sa), 0), COALESCE(SUM(f.cw), 0), COALESCE(SUM(f.ca), 0), COALESCE(SUM(f.ga), 0)
	FROM k LEFT JOIN pct_fact f ON f.dt BETWEEN k.lo AND k.hi GROUP BY k.ord),
r1 AS (
	SELECT ord, sw || '#@!' || sa || '#@!' || cw || '#@!' || ca || '#@!' || ga || '#@!' v FROM a
	UNION ALL
	SELECT 5, (m.sw - g.sw) || '#@!' || (m.sa - g.sa) || '#@!' || (m.cw - g.cw) || '#@!' || (m.ca - g.ca) || '#@!' || (m.ga - g.ga) || '#@!'
	FROM a g JOIN a m ON g.ord = 1 AND m.ord = 4
	UNION ALL
	SELECT 6, CASE WHEN g.sw = 0 THEN '' ELSE CAST(CAST(m.sw * 100.0 / g.sw AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
		|| CASE WHEN g.sa = 0 THEN '' ELSE CAST(CAST(m.sa * 100.0 / g.sa AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
		|| CASE WHEN g.cw = 0 THEN '' ELSE CAST(CAST(m.cw * 100.0 / g.cw AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
		|| CASE WHEN g.ca = 0 THEN '' ELSE CAST(CAST(m.ca * 100.0 / g.ca AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
		|| CASE WHEN g.ga = 0 THEN '' ELSE CAST(CAST(m.ga * 100.0 / g.ga AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
	FROM a g JOIN a m ON g.ord = 1 AND m.ord = 4),
emp AS (
	SELECT e.id, e.name,
		COALESCE((SELECT SUM(CASE @g WHEN '2' THEN g.sa WHEN '3' THEN g.ca ELSE g.ga END) FROM pct_goal g WHERE g.sawon = e.id AND g.ym = @ym), 0) goal,
		COALESCE(SUM(CASE WHEN f.dt < @d THEN CASE @g WHEN '2' THEN f.sa WHEN '3' THEN f.ca ELSE f.ga END END), 0) prev,
		COALESCE(SUM(CASE WHEN f.dt = @d THEN CASE @g WHEN '2' THEN f.sa WHEN '3' THEN f.ca ELSE f.ga END END), 0) today
	FROM employee e LEFT JOIN pct_fact f ON f.sawon = e.id AND f.dt BETWEEN @m1 AND @d
	WHERE e.buse = 'P2' GROUP BY e.id, e.name),
r2 AS (
	SELECT name o1, '' o2, name || '@!' || goal || '@!' || prev || '@!' || today || '@!' || (prev + today) || '@!' || (prev + today - goal) || '@!'
		|| CASE WHEN goal = 0 THEN '' ELSE CAST(CAST((prev + today) * 100.0 / goal AS DECIMAL(12, 1)) AS VARCHAR) END || '@!#@!' v
	FROM emp WHERE @g IN ('2', '3', '4')
	UNION ALL
	SELECT c.name, o.no || LPAD(o.seq, 3, '0'), c.name || '@!' || i.name || '@!' || i.color || '@!' || i.spec || '@!' || o.inst_qty || '@!' || o.inst_weight || '@!'
		|| FORMATDATETIME(o.ship_plan, 'yyyy-MM-dd') || '@!#@!'
	FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item
	WHERE @g = '5' AND o.buse = 'P2' AND o.cancel = 'N' AND o.inst_qty > 0 AND o.ship_plan = @d
	UNION ALL
	SELECT i.kind, i.name, i.kind || '@!' || i.name || '@!' || SUM(CASE WHEN s.sdate < @d THEN s.weight ELSE 0 END) || '@!'
		|| SUM(CASE WHEN s.sdate = @d THEN s.weight ELSE 0 END) || '@!' || SUM(s.weight) || '@!@!@!#@!'
	FROM shipment s JOIN item i ON i.code = s.item
	WHERE @g = '6' AND s.buse = 'P2' AND s.sdate BETWEEN @m1 AND @d GROUP BY i.kind, i.name)
SELECT CASE WHEN @g = '1' THEN (SELECT COUNT(*) * 5 || '#@!' || LISTAGG(v, '') WITHIN GROUP (ORDER BY ord) FROM r1)
	ELSE (SELECT CASE WHEN COUNT(*) = 0 THEN 'nodata@!' ELSE COUNT(*) || '@!7@!' || LISTAGG(v, '') WITHIN GROUP (ORDER BY o1, o2) END FROM r2) END;

-- endpoint: pct_shipping_day_view2 scalar
-- 사원별일일영업현황 of the day term, for the employee named sawon. gubun 1 answers a one-array list
-- (8 rows of 수주중량, 수주금액, 판매중량, 판매금액, 수금금액: 당월목표, 전일누계, 금일실적, 당월누계,
-- 차이, 달성률, 년목표, 년누계); 2/3/4 a table per customer of the employee of 수주/판매/수금 금액
-- (목표, 전일누계, 당일, 당월누계, 차이, 달성률). Built as the text RetrieveClass parses, as above.
SET @d = CAST(PARSEDATETIME(:term, 'yyyyMMdd') AS DATE);
SET @m1 = DATEADD('DAY', 1 - DAY_OF_MONTH(@d), @d);
SET @y1 = DATEADD('DAY', 1 - DAY_OF_YEAR(@d), @d);
SET @ym = FORMATDATETIME(@d, 'yyyyMM');
SET @id = (SELECT MIN(id) FROM employee WHERE name = :sawon);
SET @g = :gubun;
WITH k AS (SELECT 2 ord, @m1 lo, DATEADD('DAY', -1, @d) hi UNION ALL SELECT 3, @d, @d UNION ALL SELECT 4, @m1, @d UNION ALL SELECT 8, @y1, @d),
a AS (
	SELECT 1 ord, COALESCE(SUM(sw), 0) sw, COALESCE(SUM(sa), 0) sa, COALESCE(SUM(cw), 0) cw, COALESCE(SUM(ca), 0) ca, COALESCE(SUM(ga), 0) ga
	FROM pct_goal WHERE sawon = @id AND ym = @ym
	UNION ALL
	SELECT 7, COALESCE(SUM(sw), 0), COALESCE(SUM(sa), 0), COALESCE(SUM(cw), 0), COALESCE(SUM(ca), 0), COALESCE(SUM(ga), 0)
	FROM pct_goal WHERE sawon = @id AND ym LIKE FORMATDATETIME(@d, 'yyyy') || '%'
	UNION ALL
	SELECT k.ord, COALESCE(SUM(f.sw), 0), COALESCE(SUM(f.sa), 0), COALESCE(SUM(f.cw), 0), COALESCE(SUM(f.ca), 0), COALESCE(SUM(f.ga), 0)
	FROM k LEFT JOIN pct_fact f ON f.sawon = @id AND f.dt BETWEEN k.lo AND k.hi GROUP BY k.ord),
r1 AS (
	SELECT ord, sw || '#@!' || sa || '#@!' || cw || '#@!' || ca || '#@!' || ga || '#@!' v FROM a
	UNION ALL
	SELECT 5, (m.sw - g.sw) || '#@!' || (m.sa - g.sa) || '#@!' || (m.cw - g.cw) || '#@!' || (m.ca - g.ca) || '#@!' || (m.ga - g.ga) || '#@!'
	FROM a g JOIN a m ON g.ord = 1 AND m.ord = 4
	UNION ALL
	SELECT 6, CASE WHEN g.sw = 0 THEN '' ELSE CAST(CAST(m.sw * 100.0 / g.sw AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
		|| CASE WHEN g.sa = 0 THEN '' ELSE CAST(CAST(m.sa * 100.0 / g.sa AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
		|| CASE WHEN g.cw = 0 THEN '' ELSE CAST(CAST(m.cw * 100.0 / g.cw AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
		|| CASE WHEN g.ca = 0 THEN '' ELSE CAST(CAST(m.ca * 100.0 / g.ca AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
		|| CASE WHEN g.ga = 0 THEN '' ELSE CAST(CAST(m.ga * 100.0 / g.ga AS DECIMAL(12, 1)) AS VARCHAR) END || '#@!'
	FROM a g JOIN a m ON g.ord = 1 AND m.ord = 4),
cu AS (
	SELECT c.code, c.name,
		COALESCE((SELECT SUM(CASE @g WHEN '2' THEN g.sa WHEN '3' THEN g.ca ELSE g.ga END) FROM pct_goal g WHERE g.cust = c.code AND g.ym = @ym), 0) goal,
		COALESCE(SUM(CASE WHEN f.dt < @d THEN CASE @g WHEN '2' THEN f.sa WHEN '3' THEN f.ca ELSE f.ga END END), 0) prev,
		COALESCE(SUM(CASE WHEN f.dt = @d THEN CASE @g WHEN '2' THEN f.sa WHEN '3' THEN f.ca ELSE f.ga END END), 0) today
	FROM customer c LEFT JOIN pct_fact f ON f.cust = c.code AND f.sawon = @id AND f.dt BETWEEN @m1 AND @d
	WHERE c.sawon = @id GROUP BY c.code, c.name),
r2 AS (
	SELECT name o, name || '@!' || goal || '@!' || prev || '@!' || today || '@!' || (prev + today) || '@!' || (prev + today - goal) || '@!'
		|| CASE WHEN goal = 0 THEN '' ELSE CAST(CAST((prev + today) * 100.0 / goal AS DECIMAL(12, 1)) AS VARCHAR) END || '@!#@!' v
	FROM cu)
SELECT CASE WHEN @g = '1' THEN (SELECT COUNT(*) * 5 || '#@!' || LISTAGG(v, '') WITHIN GROUP (ORDER BY ord) FROM r1)
	ELSE (SELECT CASE WHEN COUNT(*) = 0 THEN 'nodata@!' ELSE COUNT(*) || '@!7@!' || LISTAGG(v, '') WITHIN GROUP (ORDER BY o) END FROM r2) END;
