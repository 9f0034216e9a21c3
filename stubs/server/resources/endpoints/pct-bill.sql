-- pct-bill endpoints: PCT collections (거래처 원장, 수금계획 대비 실적, 기간별 수금내역), the weekly results per
-- 담당자 and per 거래처, and the contact list.
-- Dates come as yyyyMMdd (term2 of the weekly results as yyyyMM) and go back as yyyy-MM-dd.

-- endpoint: pct_bill_bill_form
-- One row per customer of PETSAWON (or the one picked) and day with a sale or a collection:
-- 거래처, 일자, 전월미수금액 (owed before that day), 판매중량, 판매금액, 수금금액, 할인금액, 수금금액합계,
-- 현재미수금액 (owed after that day), and unnamed column 9, owed before term1 (the subtotal's 전월미수금액).
SELECT name, FORMATDATETIME(dt, 'yyyy-MM-dd'), before, wt, sale, coll, disc, coll + disc, before + sale - coll - disc, opening
FROM (
	SELECT c.name, d.dt,
		COALESCE(o.amount, 0) + (SELECT COALESCE(SUM(s.amount), 0) FROM shipment s WHERE s.cust = c.code AND s.sdate < d.dt)
			- (SELECT COALESCE(SUM(k.amount), 0) FROM collection k WHERE k.cust = c.code AND k.cdate < d.dt) before,
		(SELECT COALESCE(SUM(s.weight), 0) FROM shipment s WHERE s.cust = c.code AND s.sdate = d.dt) wt,
		(SELECT COALESCE(SUM(s.amount), 0) FROM shipment s WHERE s.cust = c.code AND s.sdate = d.dt) sale,
		(SELECT COALESCE(SUM(k.amount), 0) FROM collection k WHERE k.cust = c.code AND k.cdate = d.dt AND k.kind <> '할인') coll,
		(SELECT COALESCE(SUM(k.amount), 0) FROM collection k WHERE k.cust = c.code AND k.cdate = d.dt AND k.kind = '할인') disc,
		COALESCE(o.amount, 0) + (SELECT COALESCE(SUM(s.amount), 0) FROM shipment s WHERE s.cust = c.code AND FORMATDATETIME(s.sdate, 'yyyyMMdd') < :term1)
			- (SELECT COALESCE(SUM(k.amount), 0) FROM collection k WHERE k.cust = c.code AND FORMATDATETIME(k.cdate, 'yyyyMMdd') < :term1) opening
	FROM customer c
	JOIN (SELECT cust, sdate dt FROM shipment UNION SELECT cust, cdate FROM collection) d ON d.cust = c.code
	LEFT JOIN pct_open_balance o ON o.cust = c.code
	WHERE c.sawon = :PETSAWON AND (:cust = '' OR c.code = :cust) AND FORMATDATETIME(d.dt, 'yyyyMMdd') BETWEEN :term1 AND :term2
)
ORDER BY name, dt;

-- endpoint: pct_bill_bill_planp
-- One row per customer of PETSAWON with a plan in the months of term1..term2 or a collection in
-- term3..term4: 담당자, 거래처, 일자 (last collection, or ''), 계획금액, 수금금액, 차이금액 (계획 - 수금).
SELECT e.name, c.name, COALESCE(FORMATDATETIME(k.last, 'yyyy-MM-dd'), ''), COALESCE(p.amount, 0), COALESCE(k.amount, 0),
	COALESCE(p.amount, 0) - COALESCE(k.amount, 0)
FROM customer c
JOIN employee e ON e.id = c.sawon
LEFT JOIN (SELECT cust, SUM(amount) amount FROM collection_plan WHERE ym BETWEEN SUBSTRING(:term1, 1, 6) AND SUBSTRING(:term2, 1, 6) GROUP BY cust) p
	ON p.cust = c.code
LEFT JOIN (SELECT cust, SUM(amount) amount, MAX(cdate) last FROM collection WHERE FORMATDATETIME(cdate, 'yyyyMMdd') BETWEEN :term3 AND :term4 GROUP BY cust) k
	ON k.cust = c.code
WHERE c.sawon = :PETSAWON AND (p.cust IS NOT NULL OR k.cust IS NOT NULL)
ORDER BY e.name, c.name;

-- endpoint: pct_bill_bill_view
-- The collections of the 사업부 (misbuse) in term1..term2, one row per day, 담당자 and customer:
-- 입금일, 담당자, 거래처, 예금금액 (현금 and 예금), 수표/어음, 할인금액.
SELECT FORMATDATETIME(k.cdate, 'yyyy-MM-dd'), e.name, c.name,
	SUM(CASE WHEN k.kind IN ('현금', '예금') THEN k.amount ELSE 0 END),
	SUM(CASE WHEN k.kind = '수표어음' THEN k.amount ELSE 0 END),
	SUM(CASE WHEN k.kind = '할인' THEN k.amount ELSE 0 END)
FROM collection k
JOIN employee e ON e.id = k.sawon
JOIN customer c ON c.code = k.cust
WHERE k.buse = :misbuse AND FORMATDATETIME(k.cdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
GROUP BY k.cdate, e.name, c.name
ORDER BY k.cdate, e.name, c.name;

-- The weekly results: orders (not cancelled), sales and collections of the month term2 (yyyyMM) by
-- the staff of PETSAWON's team who had any; week n of the month holds days 7n-6..7n (the 5th week
-- days 29-31). For each week and then the month: 수주중량, 수주금액, 판매중량, 판매금액, 수금금액, in TON
-- and 천원 as the screens' detail says.

-- endpoint: pct_consulting_consulting_1
-- 팀명, 담당자, then the 30 figures.
SELECT t.name, e.name,
	SUM(CASE WHEN f.k = 'O' AND f.wk = 1 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 1 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 1 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 1 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 1 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' AND f.wk = 2 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 2 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 2 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 2 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 2 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' AND f.wk = 3 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 3 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 3 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 3 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 3 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' AND f.wk = 4 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 4 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 4 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 4 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 4 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' AND f.wk = 5 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 5 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 5 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 5 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 5 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' THEN f.a ELSE 0 END)
FROM pct_week_fact f
JOIN employee e ON e.id = f.sawon
JOIN team t ON t.code = e.team
WHERE f.ym = :term2 AND e.team = (SELECT team FROM employee WHERE id = :PETSAWON)
GROUP BY t.name, e.name
ORDER BY t.name, e.name;

-- endpoint: pct_consulting_consulting_2
-- 팀명, 담당자, 거래처 (all, or the one picked), then the 30 figures.
SELECT t.name, e.name, c.name,
	SUM(CASE WHEN f.k = 'O' AND f.wk = 1 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 1 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 1 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 1 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 1 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' AND f.wk = 2 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 2 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 2 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 2 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 2 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' AND f.wk = 3 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 3 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 3 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 3 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 3 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' AND f.wk = 4 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 4 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 4 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 4 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 4 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' AND f.wk = 5 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' AND f.wk = 5 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 5 THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' AND f.wk = 5 THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' AND f.wk = 5 THEN f.a ELSE 0 END),
	SUM(CASE WHEN f.k = 'O' THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'O' THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'S' THEN f.w ELSE 0 END), SUM(CASE WHEN f.k = 'S' THEN f.a ELSE 0 END), SUM(CASE WHEN f.k = 'C' THEN f.a ELSE 0 END)
FROM pct_week_fact f
JOIN employee e ON e.id = f.sawon
JOIN team t ON t.code = e.team
JOIN customer c ON c.code = f.cust
WHERE f.ym = :term2 AND e.team = (SELECT team FROM employee WHERE id = :PETSAWON) AND (:cust = '' OR c.code = :cust)
GROUP BY t.name, e.name, c.name
ORDER BY t.name, e.name, c.name;

-- endpoint: mis_address
-- 비상연락망: 그룹 (the staff's 사업부, or an address_book group), 하위그룹 (team, or '' where the group
-- has none), 이름, 직위, 휴대폰, 자택, 이메일, ordered so that each group's and sub-group's rows are together.
SELECT grp, sub, name, jikwi, handphone, home, email FROM (
	SELECT e.busenm grp, t.name sub, e.name, e.jikwi, e.handphone, e.home, e.email FROM employee e JOIN team t ON t.code = e.team
	UNION ALL
	SELECT grp, sub, name, jikwi, handphone, home, email FROM address_book
)
ORDER BY grp, sub, name;
